/*
 * Lets a user book a car ride to a property's sales office by choosing a property, an optional
 * start location, a sales-office address and a departure time. Properties come from WordsListView
 * suggestions, the fire list or saved enrollment history, and an empty start field means the
 * located street and coordinates stored in LejuApplication are used. houseBean, locationBean,
 * addressInfo, timeBean and the day, hour and minute lists are shared by the text watchers,
 * pickers, updateSubmitButton and onClick. A house must be chosen before the time range is
 * fetched, and a time plus a logged-in mobile number are needed before submitEnrollment posts the
 * booking.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.houseservice.adapter.CarHistoryAdapter;
import com.ralsanex.calculator.houseservice.bean.CarEnrollHistoryBean;
import com.ralsanex.calculator.houseservice.bean.CarTimeBean;
import com.ralsanex.calculator.houseservice.bean.KeyWordBean;
import com.ralsanex.calculator.houseservice.data.ConditionParser;
import com.ralsanex.calculator.houseservice.view.WordsListView;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.ui.ConciseLoginFragment;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.util.DateUtils;
import com.ralsanex.calculator.util.KeyboardUtils;
import com.ralsanex.calculator.util.LocationManager;
import com.ralsanex.calculator.util.PreferenceHelper;
import com.ralsanex.calculator.util.ResultCallback;
import com.ralsanex.calculator.view.CascadePickerPopup;
import com.ralsanex.calculator.view.MyFullListView;
import com.ralsanex.calculator.view.SinglePickerPopup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity registers itself as the listener for list item clicks, suggestion counts, login
 * results, location updates, history deletions and both pickers, so each callback below reads and
 * writes the same selection fields. onClick serves every view that is given this as its click
 * listener in initView.
 */
public class CarActivity extends  BaseActivity implements AdapterView.OnItemClickListener, WordsListView.OnCountChangeListener, ConciseLoginFragment.LoginResultListener, LocationManager.OnLocationListener, ResultCallback, CascadePickerPopup.CascadePickerListener, SinglePickerPopup.SinglePickerListener {

    private LocationManager locationManager;
    private TextView saleLabel;
    private TextView timeText;
    private EditText houseNameEdit;
    private EditText locationEdit;
    private LinearLayout selectTimeLayout;
    private LinearLayout callLayout;
    private ImageView arrowImage;
    private ImageView deleteLocationImage;
    private ImageView deleteHouseImage;
    private WordsListView wordsListView;
    private ListView historyListView;
    private CarHistoryAdapter historyAdapter;
    private ScrollView scrollView;
    private LinearLayout historyLayout;
    private RelativeLayout fireLayout;
    private MyFullListView historyFullList;
    private MyFullListView fireListView;
    private TextView houseCountText;
    /**
     * Filled from the same parsed list that loadFireHouses hands to the fire list adapter, so a
     * row position in onItemClick indexes the matching house here.
     */
    private List<KeyWordBean> fireHouses = new ArrayList<>();
    /**
     * The house text that loadFireHouses sends as its keyword. It is set from typing and from the
     * Enter key in the house field, and it is still unset on the first load from initView.
     */
    private String keyword;

    /**
     * The text last written into a field by a pick. The text watchers compare the field against
     * these to tell that setText from user typing, which would otherwise reset the selection and
     * start a new search.
     */
    private String selectedHouseName;
    private String selectedLocationName;

    private CascadePickerPopup timePicker;
    private SinglePickerPopup housePicker;
    /**
     * locationBean is the confirmed start location, and null means the typed text was never
     * picked. houseBean is the chosen property, which both the time picker and the call button
     * need.
     */
    private KeyWordBean locationBean;
    private KeyWordBean houseBean;
    /**
     * The chosen sales office. Its latitude and longitude become the tlat and tlng of the booking
     * request.
     */
    private KeyWordBean.AddInfoEntity addressInfo;
    /**
     * The time range of the current house. It is set from timeCache or the server, and it is
     * cleared whenever the house text changes.
     */
    private CarTimeBean timeBean;
    /**
     * Both lists are rebuilt in addr_info order on each house pick. addressNames feeds
     * housePicker, whose position onPicked(int) uses to index the same addr_info list.
     */
    private List<KeyWordBean.AddInfoEntity> addressInfos = new ArrayList<>();
    private ArrayList<String> addressNames = new ArrayList<>();

    /**
     * dateKeys holds the sorted date_range keys. dayLabels is the visible day column: it starts as
     * a copy and may lose its first entry, and onPicked detects that from dayLabels being one
     * shorter.
     */
    private ArrayList<String> dateKeys = new ArrayList<>();
    private ArrayList<String> dayLabels = new ArrayList<>();
    private ArrayList<String> allHours = new ArrayList<>(); // 所有候选时
    private ArrayList<String> availableHours = new ArrayList<>(); // 可以约时时间的小时
    private ArrayList<String> allMinutes = new ArrayList<>(); // 从00-10-20-30-40-50的所有候选分
    private ArrayList<String> availableMinutes = new ArrayList<>(); // 可以约时时间的分钟

    /**
     * After init it holds at most five rows. It is the same list object the history adapter shows,
     * so positions from either history list index it directly.
     */
    private List<CarEnrollHistoryBean> enrollHistory = new ArrayList<>();
    private Intent enrollIntent;
    /**
     * The history row last clicked. locationWatcher ignores text equal to its displayname so the
     * locationBean built from it survives the setText.
     */
    private CarEnrollHistoryBean lastHistoryBean;

    /**
     * Keyed by the house serial_id, so choosing the same house again reuses the range without a
     * new request.
     */
    private Map<String, CarTimeBean> timeCache = new HashMap<>();
    /**
     * -1 means no sales office was picked from housePicker. It is reset whenever the house text
     * changes.
     */
    private int selectedAddressIndex = -1;

    /**
     * Only updateSubmitButton writes this, and it only sets the call button's color. The call
     * click checks the same conditions again on its own.
     */
    private boolean submitEnabled = false;
    /**
     * Reads the saved rows in id order and deletes the first one when exactly five exist, then
     * saves the new row, so a sixth booking replaces the first row in id order.
     */
    private void saveEnrollHistory(CarEnrollHistoryBean b) {
        List<CarEnrollHistoryBean> saved = DbManager.getInstance().findAllOrderedBy(CarEnrollHistoryBean.class, " id ");
        if (saved.size() == 5) {
            DbManager.getInstance().delete(saved.get(0));
        }
        DbManager.getInstance().save(b);
    }

    /**
     * 给外露的pickerView填值
     */
    private void fillTimeOptions(CarTimeBean timeBean) {
        // All six lists are cleared first because this runs every time the time row is tapped, and
        // entries would otherwise pile up.
        dateKeys.clear();
        allHours.clear();
        allMinutes.clear();
        dayLabels.clear();
        availableHours.clear();
        availableMinutes.clear();
        // 先固定顺序
        for (String key : timeBean.date_range.keySet()) {
            dateKeys.add(key);
        }
        // Keys are compared as plain strings, which is date order for zero-padded "yyyy-MM-dd"
        // keys such as those the date parse below expects.
        Collections.sort(dateKeys, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return compareStrings(lhs, rhs);
            }

            private int compareStrings(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        dayLabels.addAll(dateKeys);
        // The first day's hour window builds allHours, so every day offers the same hours.
        CarTimeBean.DateEntity dateRangeEntity = timeBean.date_range.get(dateKeys.get(0));
        // 第一步，得到天，小时，分钟列表
        // 天：（date_range的keys）
        if (dayLabels.size() == 0) return;
        // With four keys, for example, the labels become 今天, 明天 and 后天, and the fourth keeps its
        // date key as its label.
        if (dayLabels.size() == 1) {
            dayLabels.set(0, "今天");
        } else if (dayLabels.size() == 2) {
            dayLabels.set(0, "今天");
            dayLabels.set(1, "明天");
        } else if (dayLabels.size() >= 3) {
            dayLabels.set(0, "今天");
            dayLabels.set(1, "明天");
            dayLabels.set(2, "后天");
        }
        // Inclusive range without zero padding: start 9 and end 18 give "9" through "18", ten
        // entries.
        for (int i = dateRangeEntity.start; i <= dateRangeEntity.end; i++) {
            allHours.add("" + i);
        }
        for (int i = 1; i < 6; i++) {
            allMinutes.add("" + (i * 10));
        }
        // "00" goes in front after the loop, which gives six entries, "00" through "50". Index 0
        // is relied on as "00" in onPicked.
        allMinutes.add(0, "00");
        // 第一个时间（date_range的第一个key）排除，如果其这一天的最后一个可发时间点已经过去，则去掉此天
        String dateKey = dateKeys.get(0);
        CarTimeBean.DateEntity dateEntity = timeBean.date_range.get(dateKey);
        // 第一个时间格式化为"2016-03-26 18:00"
        String first = dateKey + " " + dateEntity.end + ":" + "00";
        // 是否需要过滤掉第一天
        boolean needFilter = false;
        // If the parse fails, endTimeStamp stays 0, the current time is later, and the first day
        // is filtered.
        long endTimeStamp = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:ss");
            endTimeStamp = sdf.parse(first).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() > endTimeStamp) {
            needFilter = true;
        }
        if (needFilter) {
            // Only the label is removed. dateKeys keeps the day, which is why onPicked shifts
            // dayIndex by one in this state.
            dayLabels.remove(0);
            availableHours.clear();
            availableHours.addAll(allHours);
            availableMinutes.clear();
            availableMinutes.addAll(allMinutes);
        } else {
            // 留出现在时间需要略过的时间，计算到分钟级别
            float ceiledHoursFloat = Float.valueOf(timeBean.c_hours_earlier);
            int currentHour = DateUtils.getHourOfDay(new Date());
            int dayEndHour = (dateRangeEntity.end);
            // For example, at 14:00 with a lead of 1.5 against an end of 18, 15.5 is below 18, so
            // today keeps the remaining slots.
            if (((float) currentHour + ceiledHoursFloat) < (float) dayEndHour) { //如果加上留出的时间之后仍小于这一天的最大允许时间
                // The whole-hour part of c_hours_earlier is added to the current hour, and the
                // fraction becomes ceiledMinutes. For example, a lead of 1.5 at 14:35 gives 15
                // hours and 30 minutes, and the current minute is then added.
                int ceiledHoursInt = currentHour + (int) (ceiledHoursFloat * 60 / 60);
                int ceiledMinutes = (int) ((ceiledHoursFloat * 60) % 60);
                ceiledMinutes += DateUtils.getMinuteOfHour(new Date());
                // The minute count is rounded down to a ten and then raised by one more step, so
                // 65 becomes 70 and an exact 40 becomes 50.
                ceiledMinutes = ((ceiledMinutes / 10) + 1) * 10; // 一律额外增加1个10个的值
                // Continuing the 14:35 example: 70 moves the hour from 15 to 16 and leaves 10
                // minutes, so today starts at 16:10.
                if (ceiledMinutes > 60) {
                    ceiledHoursInt += 1;
                    ceiledMinutes -= 60;
                }
                // 分钟正好为60时进到下一小时
                if (ceiledMinutes == 60) {
                    ceiledHoursInt += 1;
                    // If the rolled hour reaches the day's end, no slot is left today. "今天" is
                    // dropped, and the full hour and minute lists are used, as for the other days.
                    if ((ceiledHoursInt) >= dateRangeEntity.end) {
                        dayLabels.remove(0);
                        availableHours.clear();
                        availableHours.addAll(allHours);
                        availableMinutes.clear();
                        availableMinutes.addAll(allMinutes);
                    } else {
                        // The slot begins at the top of the rolled hour, so the full "00" to "50"
                        // minute list is offered from that hour to the day's end.
                        for (int i = ceiledHoursInt; i <= dateRangeEntity.end; i++) {
                            availableHours.add("" + i);
                        }
                        for (int i = 10; i <= 50; i += 10) {
                            availableMinutes.add("" + i);
                        }
                        availableMinutes.add(0, "00");
                    }
                } else {
                    // Today's hours run from the rounded hour to the day's end inclusive. For
                    // 16:10 and an end of 18 that gives "16", "17" and "18".
                    for (int i = ceiledHoursInt; i <= dateRangeEntity.end; i++) {
                        availableHours.add("" + i);
                    }
                    // These minutes apply only to the first available hour. onPicked switches
                    // to allMinutes for later hours.
                    for (int i = ceiledMinutes; i <= 50; i += 10) {
                        availableMinutes.add("" + i);
                    }
                }
            } else {
                // The lead time runs past today's end, so today is removed, as when needFilter is set.
                dayLabels.remove(0);
                availableHours.clear();
                availableHours.addAll(allHours);
                availableMinutes.clear();
                availableMinutes.addAll(allMinutes);
            }
        }
        // The picker gets the full lists for the other days and the visible lists for the first
        // column state, each starting at index 0, and is then shown at the bottom of the window.
        timePicker.setDataSets(dateKeys, allHours, allMinutes);
        timePicker.setupPickers(dayLabels, 0, availableHours,0, availableMinutes,0);
        timePicker.showAtBottom(getWindow().getDecorView());
    }

    TextWatcher houseNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text that differs from selectedHouseName means the user is editing, so everything
            // derived from the previous house, including sales office, time range and labels, is
            // reset before a new car_house search. Text equal to it comes from a pick's own
            // setText and is left alone.
            if (!TextUtils.isEmpty(s)) {
                deleteHouseImage.setVisibility(View.VISIBLE);
                keyword = s.toString();
                if (!keyword.equals(selectedHouseName)) {
                    //请求填充列表
                    saleLabel.setText("售楼处：");
                    timeText.setText("请选择出发时间");

                    addressInfo = null;
                    houseBean = null;
                    selectedHouseName = "";
                    selectedAddressIndex = -1;
                    timeBean = null;
                    saleLabel.setVisibility(View.INVISIBLE);
                    arrowImage.setVisibility(View.INVISIBLE);


                    wordsListView.search(s.toString(), "car_house");
                    wordsListView.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty field also clears the time lists, so the old house's slots are gone
                // before another house is chosen, and the ranking and history section is shown
                // again.
                deleteHouseImage.setVisibility(View.GONE);
                saleLabel.setText("售楼处：");
                timeText.setText("请选择出发时间");

                houseBean = null;
                addressInfo = null;
                selectedHouseName = "";
                selectedAddressIndex = -1;
                // 出发时间的数据清空
                dateKeys.clear();
                allHours.clear();
                allMinutes.clear();
                dayLabels.clear();
                availableHours.clear();
                availableMinutes.clear();
                // 车时间清空
                timeBean = null;
                // 售楼处选择显示清空
                saleLabel.setVisibility(View.INVISIBLE);
                arrowImage.setVisibility(View.INVISIBLE);
                // 搜索列表清空
                wordsListView.setVisibility(View.GONE);
                // 显示排行榜和历史
                scrollView.setVisibility(View.VISIBLE);
            }
            // Runs for both branches, so the call button's color follows every edit of the house
            // field.
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    TextWatcher locationWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                deleteLocationImage.setVisibility(View.VISIBLE);

                // The history click sets this text itself. Returning here keeps the locationBean
                // built from the history row, and the button refresh below is skipped for that
                // change.
                if (lastHistoryBean != null && s.toString().equals(lastHistoryBean.displayname)) {
                    return;
                }
                // This is the same guard for a location picked from suggestions:
                // selectedLocationName is set before the setText in the suggestion pick.
                if (!s.toString().equals(selectedLocationName)) {
                    locationBean = null;
                    selectedLocationName = "";
                    wordsListView.clearData();
                    wordsListView.search(s.toString(), "car_my_location");
                    wordsListView.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty start field is allowed, because the booking then uses the located
                // street and coordinates.
                deleteLocationImage.setVisibility(View.GONE);

                locationBean = null;
                selectedLocationName = "";
                wordsListView.setVisibility(View.GONE);
            }
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    View.OnFocusChangeListener houseFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // On focus the current trimmed text, even when empty, is searched and the sales label
            // and arrow are hidden while suggestions show. Losing focus only hides the suggestion
            // list.
            if (view.getId() == R.id.activity_my_car_et_name) {
                if (b) {
                    String keyword = houseNameEdit.getText().toString().trim();
                    saleLabel.setVisibility(View.INVISIBLE);
                    arrowImage.setVisibility(View.INVISIBLE);
                    wordsListView.search(keyword, "car_house");
                    wordsListView.setVisibility(View.VISIBLE);
                } else {
                    wordsListView.setVisibility(View.GONE);
                }
            }
        }
    };

    WordsListView.OnKeywordClickListener wordsItemCallback = new WordsListView.OnKeywordClickListener() {
        @Override
        public void onKeywordClick(KeyWordBean b, String searchType) {
            // The keyboard is hidden through houseNameEdit for both search types.
            KeyboardUtils.hideKeyboardForView(CarActivity.this, houseNameEdit);
            addressNames.clear();
            addressInfos.clear();
            if (searchType.equals("car_my_location")) {
                // The selected name is stored before setText so locationWatcher sees matching text
                // and keeps this locationBean.
                selectedLocationName = b.displayname;
                locationBean = b;
                locationEdit.setText(b.displayname);
            } else if(searchType.equals("car_house")) {
                // As for the location, selectedHouseName is set first so houseNameWatcher does not
                // reset the house it is about to receive.
                selectedHouseName = b.getC_name();
                houseBean = b;
                houseNameEdit.setText(b.getC_name());
                saleLabel.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                addressInfos = new ArrayList<>(b.getAddr_info());
                // Any entry with a non-empty is_default, "1" included, becomes addressInfo, so the
                // last such entry in the list wins. If none has one, the first entry is used.
                // addressNames keeps the list order, which onPicked relies on.
                addressInfo = b.getAddr_info().isEmpty() ? null : b.getAddr_info().get(0);
                saleLabel.setText("售楼处：" + (addressInfo == null ? "" : addressInfo.getAddress()));
                for (KeyWordBean.AddInfoEntity info : b.getAddr_info()) {
                    if ("1".equals(info.getIs_default())) {
                        addressInfo = info;
                        saleLabel.setText("售楼处：" + info.getAddress()); // 默认
                    } else if (!TextUtils.isEmpty(info.getIs_default())) {
                        addressInfo = info;
                        saleLabel.setText("售楼处：" + info.getAddress());
                    }
                    addressNames.add(info.getAddress());
                }
            }
            // The suggestion data is cleared and hidden after any pick, and then the button state
            // is recomputed with the new selection.
            wordsListView.clearData();
            wordsListView.setVisibility(View.GONE);
            updateSubmitButton();
        }
    };

    private void searchAddress(final String keyword) {
        // Posts the keyword and city to the address completion endpoint. On success the entry is
        // handled on the UI thread: "[]" shows a toast, a list that parses and is not empty
        // replaces the suggestions as car_my_location items, and a parse failure shows nothing.
        // onFinish closes the loading dialog.
        EncryptedRequester requester = new EncryptedRequester(getApplicationContext(), new ResponseHandler() {
            @Override
            public boolean onFailure(String code, final String errMsg) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject rootobj) {
                final String entryJson = rootobj.optString("entry");
                if (!EmptyChecks.isEmpty(entryJson)) {
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            if ("[]".equals(entryJson)) {
                                showToast("没有搜索到相关内容，请重试");
                            } else {
                                List<KeyWordBean> list1 = null;
                                try {
                                    list1 = new Gson().fromJson(entryJson, new TypeToken<ArrayList<KeyWordBean>>(){}.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (EmptyChecks.isNotEmpty(list1)) {
                                    scrollView.setVisibility(View.GONE);
                                    wordsListView.setData(list1, "car_my_location");
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                    }
                });
            }
        });
        requester.putParam("keyword", keyword);
        requester.putParam("city", LejuApplication.defaultCityCode);
        requester.postEncrypted("lookhouse/addr_complete.json");
    }

    private void showCarTipDialog(){
        final Dialog dialog = new Dialog(this, R.style.AlertViewDialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.FILL);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_car_tip_layout, null);
        ImageView iv_car_tip = (ImageView) view.findViewById(R.id.iv_car_tip);
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.bg_car_tip, iv_car_tip);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 更新文本框下的状态，表示可以点击或不能点击
     */
    private void updateSubmitButton() {
        // An empty start field needs the located street, longitude and latitude. If any is
        // missing, the activity registers for location updates again and the button stays
        // disabled. A typed start needs a picked locationBean.
        if (TextUtils.isEmpty(locationEdit.getText().toString().trim())) {
            if (TextUtils.isEmpty(LejuApplication.street) || TextUtils.isEmpty(LejuApplication.longitude) || TextUtils.isEmpty(LejuApplication.latitude)) {
                locationManager.addListener(this);
                submitEnabled = false;
                callLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
                return;
            }
        } else if (locationBean == null) {
            submitEnabled = false;
            callLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
            return;
        }
        // Past those checks, the button is enabled only when a house is chosen and timeText no
        // longer shows the "请选择出发时间" placeholder that onPicked replaces.
        if (houseBean != null) {
            if (TextUtils.isEmpty(locationEdit.getText().toString())) {
                if ("请选择出发时间".equals(timeText.getText().toString())) {
                    submitEnabled = false;
                } else {
                    submitEnabled = true;
                }
            } else {
                if (locationBean != null) {
                    if ("请选择出发时间".equals(timeText.getText().toString())) {
                        submitEnabled = false;
                    } else {
                        submitEnabled = true;
                    }
                } else {
                    submitEnabled = false;
                }
            }
        } else {
            submitEnabled = false;
        }

        // One color is used for the enabled state and another for the disabled state. The click
        // handler does not read this flag.
        if (submitEnabled) {
            callLayout.setBackgroundColor(Color.parseColor("#445eff"));
        } else {
            callLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
        }
    }

    private void requestTimeRange() {
        // On failure a toast is shown and true is returned. On success the parse runs on the
        // callback thread, and then on the UI thread a non-empty date_range opens the picker and
        // is cached under the house serial_id, while an empty range clears timeBean and shows the
        // same toast.
        EncryptedRequester requester = new EncryptedRequester(getApplicationContext(), new ResponseHandler() {
            @Override
            public boolean onFailure(String code, final String errMsg) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        showToast("当前无可约时间");
                    }
                });
                return true;
            }

            @Override
            public void onSuccess(JSONObject rootobj) {
                timeBean = ConditionParser.parseCarTime(rootobj.toString());
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (timeBean != null && timeBean.date_range != null && timeBean.date_range.size() > 0) {
                            fillTimeOptions(timeBean);
                            timeCache.put(houseBean.getSerial_id(), timeBean);
                        } else {
                            timeBean = null;
                            showToast("当前无可约时间");
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                    }
                });
            }
        });
        requester.putParam("city", LejuApplication.defaultCityCode);
        requester.putParam("hid", houseBean.getSerial_id());
        requester.postEncrypted(ApiUrls.cheGetTimeUrl);
        // The loading dialog is shown after the request is posted, and onFinish closes it.
        showLoadDialog();
    }

    private void submitEnrollment () {
        // The picked text such as "<date> 9:30" becomes epoch milliseconds. If the parse fails, it
        // stays 0 and start_time is sent as "0".
        long timeStamp = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // This parses the text onPicked wrote. Single-digit hours still parse with "HH".
            timeStamp = sdf.parse(timeText.getText().toString().trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        EncryptedRequester requester = new EncryptedRequester(getApplicationContext(), new ResponseHandler() {
            @Override
            public boolean onFailure(String code, final String errMsg) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject rootobj) {
                // The history row uses the same choice between located position and picked
                // location as the request parameters, so the saved row matches what was sent.
                CarEnrollHistoryBean historyBean = new CarEnrollHistoryBean();
                historyBean.city = LejuApplication.defaultCityCode;
                historyBean.mobile = UserBean.getInstance().getMobile();
                historyBean.start_time = timeText.getText().toString().trim();
                if (TextUtils.isEmpty(locationEdit.getText().toString().trim())) {
                    historyBean.displayname = LejuApplication.street;
                    historyBean.lng = LejuApplication.longitude;
                    historyBean.lat = LejuApplication.latitude;
                } else {
                    historyBean.displayname = locationBean.displayname;
                    historyBean.lng = locationBean.lng;
                    historyBean.lat = locationBean.lat;
                }
                historyBean.serial_id = houseBean.serial_id;
                historyBean.c_name = houseBean.c_name;
                historyBean.city_en = houseBean.city_en;
                historyBean.username = UserBean.getInstance().getUserName();
                saveEnrollHistory(historyBean);
                // The success screen's extras come from the server's entry object, not from local
                // fields, except the title, which is the house name. The screen starts on the UI
                // thread, and this activity stays open.
                JSONObject jsonObject = rootobj.optJSONObject("entry");
                enrollIntent = new Intent(CarActivity.this, EnrollCarSuccessActivity.class);
                enrollIntent.putExtra("title", ""+houseBean.c_name);
                enrollIntent.putExtra("name", ""+jsonObject.optString("username"));
                enrollIntent.putExtra("phone", ""+jsonObject.optString("mobile"));
                enrollIntent.putExtra("time", ""+jsonObject.optString("time"));
                enrollIntent.putExtra("location", ""+jsonObject.optString("start_name"));
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(enrollIntent);
                    }
                });
            }

            @Override
            public void onFinish() {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                    }
                });
            }
        });
        requester.putParam("city", LejuApplication.defaultCityCode);
        requester.putParam("hid", ""+houseBean.serial_id);
        requester.putParam("mobile", ""+UserBean.getInstance().getMobile());
        requester.putParam("username", ""+UserBean.getInstance().getUserName());
        // The server gets seconds, for example 90,000 ms becomes "90". Integer division drops any
        // remainder.
        requester.putParam("start_time", ""+timeStamp / 1000);
        requester.putParam("uid", UserBean.getInstance().getUid());
        // With an empty field the located street and coordinates are sent. Otherwise
        // locationBean's values are sent, with flat taking the latitude and flng the longitude.
        if (TextUtils.isEmpty(locationEdit.getText().toString().trim())) {
            requester.putParam("start_name", "" +LejuApplication.street);
            requester.putParam("flat", ""+LejuApplication.latitude);
            requester.putParam("flng", ""+LejuApplication.longitude);
        } else {
            requester.putParam("start_name", ""+locationBean.displayname);
            requester.putParam("flat", ""+locationBean.lat);
            requester.putParam("flng", ""+locationBean.lng);
        }
        // The destination is the chosen house's name plus the selected sales office's coordinates
        // from addressInfo, set by the house pick or by the sales-office picker.
        requester.putParam("end_name", ""+selectedHouseName);
        requester.putParam("tlat", ""+addressInfo.latitude);
        requester.putParam("tlng", ""+addressInfo.longitude);
        requester.postEncrypted(ApiUrls.cheSignupUrl);
        showLoadDialog();
        // The analytics event is recorded right after the request is posted, whatever its outcome.
        AnalyticsEvents.trackCarServiceClick(CarActivity.this, selectedHouseName, houseBean.serial_id);
    }

    private void loadFireHouses() {
        // On failure the fire section is hidden with a toast. On success the count text and lists
        // are shown, and then "[]" shows a toast while any other list refills fireHouses and a new
        // adapter from the same parsed list, keeping positions aligned for onItemClick.
        EncryptedRequester requester = new EncryptedRequester(getApplicationContext(), new ResponseHandler() {
            @Override
            public boolean onFailure(String code, String errMsg) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        showToast("无可约楼盘");
                        fireLayout.setVisibility(View.GONE);
                        fireListView.setVisibility(View.GONE);
                    }
                });
                return true;
            }

            @Override
            public void onSuccess(JSONObject rootobj) {
                final JSONObject entryJson = rootobj.optJSONObject("entry");
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        String stringJson = entryJson.optString("list");
                        String count = entryJson.optString("count");
                        houseCountText.setText("此城市共" + count + "个可约楼盘");
                        fireLayout.setVisibility(View.VISIBLE);
                        fireListView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(stringJson)) {
                            if ("[]".equals(stringJson)) {
                                showToast("没有搜索到相关内容，请重试");
                            } else {
                                List<KeyWordBean> list1 = new Gson().fromJson(stringJson, new TypeToken<ArrayList<KeyWordBean>>(){}.getType());
                                fireHouses.clear();
                                fireHouses.addAll(list1);
                                // KeywordAdapter is an inner class, so the expression builds a
                                // WordsListView only to serve as its enclosing instance.
                                WordsListView.KeywordAdapter adapter = new WordsListView(CarActivity.this).new KeywordAdapter();
                                adapter.setSearchType("car_house");
                                adapter.setItems(list1, "car_house");
                                fireListView.setAdapter(adapter);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                    }
                });
            }
        });
        requester.putParam("keyword", keyword);
        requester.putParam("city", LejuApplication.defaultCityCode);
        requester.postEncrypted("lookhouse/che_keyword_complete.json");
    }

    private void showLoginDialog() {
        // The arguments set the title, button text, a cancel flag and a data tag. After login,
        // onResult(int) retries the call button.
        FragmentManager fm = getSupportFragmentManager();
        ConciseLoginFragment mLoginFragment = new ConciseLoginFragment();
        Bundle args = new Bundle();
        args.putString("arg_title", "请输入报名手机号，方便司机与您联系");
        args.putString("arg_button_name", "提交");
        args.putBoolean("dialog_cancel", true);
        args.putString("arg_data_gather",  "tag_from_car");
        mLoginFragment.setArguments(args);
        mLoginFragment.show(fm, "tag_concise_login");
    }

    @Override
    protected void init() {
        setTitleMsg("专车看房");

        // Both pickers report back to this activity: the time picker through onPicked(int, int,
        // int) and the sales-office picker through onPicked(int).
        timePicker = new CascadePickerPopup(this);
        timePicker.setOnPickedListener(this);

        housePicker = new SinglePickerPopup(this);
        housePicker.setOnPickedListener(this);

        locationManager = LocationManager.getInstance(getApplicationContext());
        locationManager.addListener(this);

        // When more than five rows exist, the last five of the returned list are kept in reverse
        // order: with seven rows, indices 6, 5, 4, 3 and 2. Five or fewer rows keep the returned
        // order.
        enrollHistory = DbManager.getInstance().findAll(CarEnrollHistoryBean.class);
        if (enrollHistory != null && enrollHistory.size() > 0) {
            if (enrollHistory.size() > 5) {
                List<CarEnrollHistoryBean> list = new ArrayList<>();
                for (int i = 1; i <= 5; i++) {
                    list.add(enrollHistory.get(enrollHistory.size() - i));
                }
                enrollHistory = list;
            }
        }
        // The adapter holds this same list, so removals in onResult appear after
        // notifyDataSetChanged. Deletions reported with actionId 1 are handled in onResult.
        historyAdapter = new CarHistoryAdapter(this, enrollHistory);
        historyAdapter.setListener(this);
    }

    @Override
    protected void initView() {
        saleLabel = (TextView)findViewById(R.id.activity_my_car_tv_sale);
        timeText = (TextView)findViewById(R.id.activity_my_car_tv_time);
        houseNameEdit = (EditText)findViewById(R.id.activity_my_car_et_name);
        locationEdit = (EditText)findViewById(R.id.activity_my_car_et_location);
        selectTimeLayout = (LinearLayout)findViewById(R.id.activity_my_car_ll_select_time);
        callLayout = (LinearLayout)findViewById(R.id.activity_my_car_ll_call);
        arrowImage = (ImageView)findViewById(R.id.activity_my_car_img_arrow);
        deleteLocationImage = (ImageView)findViewById(R.id.activity_my_car_img_delete_loc);
        deleteHouseImage = (ImageView)findViewById(R.id.activity_my_car_img_delete_house);
        historyListView = (ListView)findViewById(R.id.activity_my_car_list_history);
        wordsListView = (WordsListView)findViewById(R.id.activity_my_car_wordslist);
        scrollView = (ScrollView)findViewById(R.id.activity_my_car_scroll);
        historyLayout = (LinearLayout)findViewById(R.id.activity_my_car_ll_his);
        fireLayout = (RelativeLayout)findViewById(R.id.activity_my_car_rl_fire);
        historyFullList = (MyFullListView)findViewById(R.id.activity_my_car_list_his);
        fireListView = (MyFullListView)findViewById(R.id.activity_my_car_list_fire);
        houseCountText = (TextView)findViewById(R.id.activity_my_car_tv_num);

        wordsListView.setItemClickCallBack(wordsItemCallback);
        wordsListView.setOnShowListenner(this);

        // Both history lists share one adapter and one click handler, but the bottom list is given
        // the adapter only when history exists.
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(this);

        historyFullList.setOnItemClickListener(this);
        fireListView.setOnItemClickListener(this);

        selectTimeLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        deleteLocationImage.setOnClickListener(this);
        deleteHouseImage.setOnClickListener(this);

        houseNameEdit.addTextChangedListener(houseNameWatcher);
        locationEdit.addTextChangedListener(locationWatcher);
        houseNameEdit.setOnFocusChangeListener(houseFocusListener);
        // Enter in the house field hides the keyboard, stores the trimmed text as keyword and
        // reloads the fire list rather than the suggestion list. Returning true consumes the key.
        houseNameEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager)houseNameEdit.getContext().getSystemService (Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    keyword = houseNameEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        showLoadDialog();
                        loadFireHouses();
                    }
                    return true;
                }
                return false;
            }
        });
        locationEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter in the start field runs the address search, or shows a toast when the
                // trimmed text is empty.
                if (i == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager)locationEdit.getContext().getSystemService (Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    String location = locationEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(location)) {
                        showToast("请输入搜索内容");
                    } else {
                        searchAddress(location);
                    }
                    return true;
                }
                return false;
            }
        });

        if (enrollHistory != null && enrollHistory.size() > 0) { //如果有搜索历史，则在底部显示
            historyLayout.setVisibility(View.VISIBLE);
            historyFullList.setAdapter(historyAdapter);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
        // The initial fire list load runs under a loading dialog, which its onFinish closes.
        showLoadDialog(1);
        // 请求着火楼盘list
        loadFireHouses();

        // If a street is already known, the hint shows it as the default start used when the field
        // stays empty.
        if (!TextUtils.isEmpty(LejuApplication.street)) {
            locationEdit.setHint("我的位置-" + LejuApplication.street);
        }

        showCarTipDialog();
    }

    @Override
    protected String getUMengTagName() {
        // Supplies the page tag used for this screen's analytics.
        return UMengActivity.PageTag.NEWHOUSE_CAR.title;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id._back:
                finish();
                break;
            case R.id.activity_my_car_img_delete_loc:
                KeyboardUtils.hideKeyboardForView(this, locationEdit);
                locationEdit.setText("");
                break;
            case R.id.activity_my_car_img_delete_house:
                KeyboardUtils.hideKeyboardForView(this, houseNameEdit);
                houseNameEdit.setText("");
                break;
            // The sales-office picker lists addressNames with the first entry preselected, and the
            // choice arrives in onPicked(int).
            case R.id.activity_my_car_img_arrow:
                housePicker.setData(addressNames, 0);
                housePicker.showAtBottom(getWindow().getDecorView());
                break;
            case R.id.activity_my_car_ll_select_time:
                // A cached range or a fresh request is used only when a house is chosen and the
                // start is either empty or picked. A typed start without a locationBean does
                // nothing.
                if (houseBean != null) {
                    if (TextUtils.isEmpty(locationEdit.getText().toString().trim())) {
                        if (timeBean == null) {
                            // timeCache is looked up by serial_id, the key requestTimeRange stores
                            // under. On a miss the range is requested and cached on success.
                            CarTimeBean b = timeCache.get(houseBean.getSerial_id());
                            if (b != null) {
                                timeBean = b;
                                fillTimeOptions(timeBean);
                            } else {
                                requestTimeRange();
                            }
                        } else {
                            fillTimeOptions(timeBean);
                        }
                    } else {
                        if (locationBean != null) {
                            if (timeBean == null) {
                                CarTimeBean b = timeCache.get(houseBean.getSerial_id());
                                if (b != null) {
                                    timeBean = b;
                                    fillTimeOptions(timeBean);
                                } else {
                                    requestTimeRange();
                                }
                            } else {
                                fillTimeOptions(timeBean);
                            }
                        }
                    }
                } else {
                    showToast("请先选择您要去的楼盘");
                }
                break;
            case R.id.activity_my_car_ll_call:
                // Submission follows the same two paths as the time row: located position when the
                // start is empty, picked location otherwise. Each needs a picked time, a login
                // with a mobile number and a matching city.
                if (houseBean != null) {
                    if (TextUtils.isEmpty(locationEdit.getText().toString())) {
                        if ("请选择出发时间".equals(timeText.getText().toString())) {
                            showToast("请选择出发时间");
                        } else {
                            // A user who is not logged in, or has no mobile number, gets the login
                            // dialog first. onResult then submits directly.
                            if (!UserBean.getInstance().isLogin()) {
                                showLoginDialog();
                            } else {
                                if (TextUtils.isEmpty(UserBean.getInstance().getMobile())) {
                                    showLoginDialog();
                                } else {
                                    // The current-position path compares the default city code
                                    // with locatedCityEn. The typed-location path compares the default
                                    // city name with the location's city. Either mismatch blocks
                                    // the booking.
                                    if (!LejuApplication.defaultCityCode.equals(LejuApplication.locatedCityEn)) {
                                        showToast("暂未开通跨城市约车服务");
                                    } else {
                                        submitEnrollment();
                                    }
                                }
                            }
                        }
                    } else {
                        if (locationBean != null) {
                            if ("请选择出发时间".equals(timeText.getText().toString())) {
                                showToast("请选择出发时间");
                            } else {
                                if (!UserBean.getInstance().isLogin()) {
                                    showLoginDialog();
                                } else {
                                    if (TextUtils.isEmpty(UserBean.getInstance().getMobile())) {
                                        showLoginDialog();
                                    } else {
                                        if (!LejuApplication.defaultCityName.equals(locationBean.city)) {
                                            showToast("暂未开通跨城市约车服务");
                                        } else {
                                            submitEnrollment();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    showToast("请先选择您要去的楼盘");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_car_layout);
        // initView reads historyAdapter and enrollHistory, which init sets, so init has to run
        // before this call.
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.activity_my_car_list_history:
                // lastHistoryBean is set before setText so locationWatcher keeps this rebuilt
                // locationBean. Its city is set to the default city name, which passes the city
                // check on the call button.
                lastHistoryBean = enrollHistory.get(i);
                locationBean = new KeyWordBean();
                locationBean.displayname = lastHistoryBean.displayname;
                locationBean.lat = lastHistoryBean.lat;
                locationBean.lng = lastHistoryBean.lng;
                locationBean.city = LejuApplication.defaultCityName;
                // houseBean is cleared, and the saved house name is searched, so the user has to
                // pick the house again from the suggestions to restore its addresses.
                houseBean = null;
                locationEdit.setText(lastHistoryBean.displayname);
                houseNameEdit.setText(lastHistoryBean.getC_name());
                wordsListView.search(lastHistoryBean.getC_name(), "car_house");
                scrollView.setVisibility(View.GONE);
                break;
            case R.id.activity_my_car_list_his:
                lastHistoryBean = enrollHistory.get(i);
                locationBean = new KeyWordBean();
                locationBean.displayname = lastHistoryBean.displayname;
                locationBean.lat = lastHistoryBean.lat;
                locationBean.lng = lastHistoryBean.lng;
                locationBean.city = LejuApplication.defaultCityName;
                houseBean = null;
                locationEdit.setText(lastHistoryBean.displayname);
                houseNameEdit.setText(lastHistoryBean.getC_name());
                wordsListView.search(lastHistoryBean.getC_name(), "car_house");
                scrollView.setVisibility(View.GONE);
                break;
            case R.id.activity_my_car_list_fire:
                addressNames.clear();
                addressInfos.clear();
                // The address lists are already cleared when this guard returns, so an empty fire
                // list leaves no sales offices to pick.
                if (fireHouses == null || fireHouses.size() == 0) return;
                KeyWordBean bean = fireHouses.get(i);
                selectedHouseName = bean.getC_name();
                houseBean = bean;
                houseNameEdit.setText(bean.getC_name());
                saleLabel.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                addressInfos = new ArrayList<>(bean.getAddr_info());
                // This uses the same default-address rule as the suggestion click: the last entry
                // with a non-empty is_default wins. Without one, the first entry is used.
                addressInfo = bean.getAddr_info().isEmpty() ? null : bean.getAddr_info().get(0);
                saleLabel.setText("售楼处：" + (addressInfo == null ? "" : addressInfo.getAddress()));
                for (KeyWordBean.AddInfoEntity info : bean.getAddr_info()) {
                    if ("1".equals(info.getIs_default())) {
                        addressInfo = info;
                        saleLabel.setText("售楼处：" + info.getAddress()); // 默认
                    } else if (!TextUtils.isEmpty(info.getIs_default())) {
                        addressInfo = info;
                        saleLabel.setText("售楼处：" + info.getAddress());
                    }
                    addressNames.add(info.getAddress());
                }
                wordsListView.clearData();
                wordsListView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                updateSubmitButton();
                break;
        }
    }

    @Override
    public void onLocated(final AMapLocation location) {
        // The coordinates are kept as strings both in LejuApplication and in preferences. The
        // street text joins street and number with two spaces, and these values feed the
        // empty-start path.
        LejuApplication.longitude = ""+location.getLongitude();
        LejuApplication.latitude = ""+location.getLatitude();
        PreferenceHelper.putString("cur_Longitude", ""+location.getLongitude());
        PreferenceHelper.putString("cur_Latitude", ""+location.getLatitude());
        LejuApplication.street = location.getStreet() + "  " + location.getStreetNum();
    }

    @Override
    public void onLocationFailed() {

    }

    @Override
    public void onPicked(int dayIndex, int hourIndex, int minuteIndex) {
        // 选中指定时间

        String date, hours, minutes;
        // 第一天已去掉时使用全部候选列表
        if (dayLabels.size() == dateKeys.size() - 1) {
            // Today was removed, so label index 0 is the second date key. The last hour of the day
            // is fixed to "00": with hours "9" to "18", picking "18" always gives 18:00.
            date = dateKeys.get(dayIndex + 1);
            hours = allHours.get(hourIndex);
            minutes = allMinutes.get(hourIndex == (allHours.size() -1 ) ? 0 : minuteIndex);
        } else {
            date = dateKeys.get(dayIndex);
            if (dayIndex == 0) {
                // On today's column the first available hour uses the trimmed minutes, later hours
                // use the full list, and the last hour is fixed to "00". With hours "16" to "18"
                // and minutes "10" onward, picking "16" and minute index 2 gives 16:30.
                hours = availableHours.get(hourIndex);
                minutes = hourIndex == 0
                        ? (hourIndex == availableHours.size() - 1 ? "00" : availableMinutes.get(minuteIndex))
                        : (hourIndex == availableHours.size() - 1 ? "00" : allMinutes.get(minuteIndex));
            } else {
                hours = allHours.get(hourIndex);
                minutes = allMinutes.get(hourIndex == (allHours.size() -1 ) ? 0 : minuteIndex);
            }
        }
        // The hour is not padded, for example "<date> 9:00". submitEnrollment parses this exact
        // text.
        timeText.setText(date + " " + hours + ":"
                + (minutes));
        updateSubmitButton();
    }

    @Override
    public void onPicked(int position) {
        // The position indexes houseBean's addr_info directly, which matches because addressNames
        // was built in the same order.
        selectedAddressIndex = position;
        addressInfo = houseBean.addr_info.get(selectedAddressIndex);
        saleLabel.setText("售楼处：" + houseBean.addr_info.get(selectedAddressIndex).address);
    }

    @Override
    public void onResult(int result) {
        // The login dialog reports here. If the user is now logged in with a mobile number, the
        // call click runs again with all its checks.
        if (UserBean.getInstance().isLogin() && !TextUtils.isEmpty(UserBean.getInstance().getMobile())) {
            onClick(callLayout);
        }
    }

    @Override
    public void onResult(Object currentObject, int actionId, int result, String extra) {
        switch (actionId) {
            case 1:
                //历史搜索删除
                CarEnrollHistoryBean bean = enrollHistory.get(result);
                if (bean != null) {
                    DbManager.getInstance().delete(bean);
                    enrollHistory.remove(result);
                    historyAdapter.notifyDataSetChanged();
                    if (enrollHistory.size() == 0) {
                        historyLayout.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCountChanged(int count) {
        // Every count report closes the loading dialog. Suggestions replace the ranking and
        // history section only when the count is positive.
        closeLoadDialog();
        if (count > 0) {
            wordsListView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }
}
