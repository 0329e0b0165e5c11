/*
 * Drives a housing tax calculator screen that works in one of two modes, new house or second-hand
 * house, chosen by the inherited type field. onAttach loads the option labels and the default
 * preferences. onCreateView then inflates the layout once, shows the sections that fit the mode
 * and refills the inputs from the JSON saved by the last successful calculation. Tapping an option
 * row opens a single-choice dialog that stores the chosen index in a field. The calculate button
 * validates the text inputs and runs calculate, which either leaves a result bean in a field or
 * leaves it null when a number does not parse; on success it opens the result screen, saves the
 * inputs and stores a text summary in the history database.
 */
package com.ralsanex.calculator.home.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.adapter.StringArrayAdapter;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.lib.view.SingleChoiceDialog;
import com.ralsanex.calculator.mine.CalculatorTool;
import com.ralsanex.calculator.mine.bean.CalculatorHistoryBean;
import com.ralsanex.calculator.mine.bean.ResoldApartmentBean;
import com.ralsanex.calculator.mine.bean.TaxBean;
import com.ralsanex.calculator.util.ToastUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the five option rows and the calculate button. The index
 * and text fields are shared by the dialog callbacks, calculate and the restore code in
 * onCreateView, so each of these sees whatever the others last wrote.
 */
public class TaxSubFragment extends TaxCategoryFragment implements View.OnClickListener
{
    /**
     * Cached inflated layout. onCreateView reuses it when the view is recreated, so bindViews, its
     * click listeners and its text watchers are attached only once.
     */
    private View rootView;
    private ScrollView scrollView;
    /**
     * Option sections that are shown in second-hand mode and hidden in new-house mode.
     */
    private LinearLayout partOne;
    private LinearLayout partTwo;
    private LinearLayout partThree;

    /**
     * Row holding the single price input, visible only in new-house mode.
     */
    private RelativeLayout singlePriceLayout;
    private EditText areaInput;

    private EditText singlePriceInput;
    private EditText originalTotalInput;
    private EditText totalCostInput;
    private Resources resources;

    /**
     * Label arrays loaded in onAttach. The index fields below point into them, and
     * selectStateItems serves both the first-buy choice and the only-house choice.
     */
    String[] propertyTypeItems;
    String[] calculatorWayItems;
    String[] ageLimitItems;
    String[] selectStateItems;

    /**
     * Shown only when the calculation way index is 1, the only way that asks for an original
     * price.
     */
    LinearLayout originPriceLayout;
    TextView propertyTypeText;
    TextView calculatorWayText;
    TextView ageLimitText;
    TextView firstBuyText;
    TextView whetherOnlyText;

    /**
     * Result beans written by calculate. The click handler sets each one to null before calling
     * it, so a null afterwards means some input did not parse.
     */
    private TaxBean newHouseTax;
    private ResoldApartmentBean secondHandBean;

    /**
     * Mirrors of the text inputs, kept current by the watchers in bindViews and filled from
     * preferences in onCreateView. The check methods still re-read the EditTexts right before a
     * calculation.
     */
    private String singlePrice = null;
    /**
     * Parsed amounts in yuan, that is, the typed figure times 10000. The area fields hold the area
     * exactly as typed.
     */
    private float newHouseTotal;
    private float newHouseArea;

    private String area = null;
    private float secondHandArea;
    private double secondHandTotal;
    private double secondHandOriginal;
    private String originalPrice = "";
    private String totalPrice = "";

    /**
     * Selected positions in the label arrays. They are saved to and restored from preferences as
     * plain ints. calculate reads index 0 of firstBuyIndex and onlyIndex as true.
     */
    int propertyTypeIndex = 0;
    int calculatorWayIndex = 0;
    int ageLimitIndex = 0;
    int firstBuyIndex = 0;
    int onlyIndex = 0;
    private SharedPreferences preferences;

    /**
     * Wires the option rows and the button to onClick and looks up the labels and inputs. It also
     * adds a watcher to each input that copies the trimmed text into its String field after every
     * edit, including the setText calls made while restoring saved values.
     */
    private void bindViews(View view)
    {
        view.findViewById(R.id.rl_property_type).setOnClickListener(this);
        view.findViewById(R.id.rl_calculator_way).setOnClickListener(this);
        view.findViewById(R.id.rl_age_limit).setOnClickListener(this);
        view.findViewById(R.id.rl_first_buy).setOnClickListener(this);
        view.findViewById(R.id.rl_the_only).setOnClickListener(this);
        view.findViewById(R.id.btn_calculator).setOnClickListener(this);

        originPriceLayout = (LinearLayout) view.findViewById(R.id.ll_origin_price);
        propertyTypeText = (TextView) view.findViewById(R.id.tv_property_type);
        calculatorWayText = (TextView) view.findViewById(R.id.tv_calculator_way);
        ageLimitText = (TextView) view.findViewById(R.id.tv_age_limit);
        firstBuyText = (TextView) view.findViewById(R.id.tv_first_buy);
        whetherOnlyText = (TextView) view.findViewById(R.id.tv_whether_only);

        areaInput = (EditText) view.findViewById(R.id.et_area);
        singlePriceInput = (EditText) view.findViewById(R.id.et_single_price);
        originalTotalInput = (EditText) view.findViewById(R.id.et_original_total);
        totalCostInput = (EditText) view.findViewById(R.id.et_total_cost);

        areaInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Trimming keeps surrounding spaces out of the values that calculate later checks
                // with isNumeric.
                area = s.toString().trim();
            }
        });

        singlePriceInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                singlePrice = s.toString().trim();
            }
        });
        originalTotalInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                originalPrice = s.toString().trim();
            }
        });
        totalCostInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                totalPrice = s.toString().trim();
            }
        });
    }

    /**
     * Builds a dialog over the given labels with currentIndex preselected. The listener receives
     * the tapped position as which. Each DismissClickListener subclass calls super.onClick first,
     * so the dialog closes before the index and label are updated.
     */
    public void showChoiceDialog(String[] array, int currentIndex, DismissClickListener listener)
    {
        SingleChoiceDialog.SingleChoiceBuilder singleChoiceBuilder = new SingleChoiceDialog.SingleChoiceBuilder(context)
                .setSingleChoiceItems(new StringArrayAdapter(context, array), currentIndex, listener);
        SingleChoiceDialog singleChoiceDialog = singleChoiceBuilder.create();
        singleChoiceDialog.show();
    }

    /**
     * Reads area and then single price straight from the inputs, showing a prompt toast and
     * returning false at the first empty one. It checks only for emptiness; whether the text is
     * numeric is left to calculate.
     */
    private boolean checkNewHouseInput()
    {
        area = areaInput.getText().toString().trim();
        if (TextUtils.isEmpty(area))
        {
            ToastUtils.getInstance().showToast(context, "请输入面积");
            return false;
        } else
        {
            singlePrice = singlePriceInput.getText().toString().trim();
            if (TextUtils.isEmpty(singlePrice))
            {
                ToastUtils.getInstance().showToast(context, "请输入单价");
                return false;
            } else
            {
                return true;
            }
        }
    }

    /**
     * The same check for second-hand mode: area first, then original price only when
     * calculatorWayIndex is 1, then total price. For example, with way 0 and an empty original
     * field, the method still returns true once area and total are filled.
     */
    private boolean checkSecondHandInput()
    {
        area = areaInput.getText().toString().trim();
        if (TextUtils.isEmpty(area))
        {
            ToastUtils.getInstance().showToast(context, "请输入面积");
            return false;
        } else
        {
            if (calculatorWayIndex == 1)
            {
                originalPrice = originalTotalInput.getText().toString().trim();
                if (TextUtils.isEmpty(originalPrice))
                {
                    ToastUtils.getInstance().showToast(context, "请输入原价");
                    return false;
                }
            }
            totalPrice = totalCostInput.getText().toString().trim();
            if (TextUtils.isEmpty(totalPrice))
            {
                ToastUtils.getInstance().showToast(context, "请输入总价金额");
                return false;
            } else
                {
                    return true;
            }
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Runs before onCreateView, which indexes these arrays and reads preferences while restoring
     * inputs, so both must be loaded here.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.context = activity;
        resources = getResources();
        propertyTypeItems = resources.getStringArray(R.array.mortgage_calculator_type);
        calculatorWayItems = resources.getStringArray(R.array.mortgage_calculator_method);
        ageLimitItems = resources.getStringArray(R.array.mortgage_year_limite);
        selectStateItems = resources.getStringArray(R.array.mortage_select_state);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Option rows open a choice dialog over their label array, and the calculate button branches
     * on type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_property_type:
                showChoiceDialog(propertyTypeItems, propertyTypeIndex, new DismissClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        super.onClick(dialog, which);
                        propertyTypeIndex = which;
                        propertyTypeText.setText(propertyTypeItems[which]);
                    }
                });
                break;
            case R.id.rl_calculator_way:
                showChoiceDialog(calculatorWayItems, calculatorWayIndex, new DismissClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        super.onClick(dialog, which);
                        calculatorWayIndex = which;
                        calculatorWayText.setText(calculatorWayItems[which]);
                        // Index 0 hides the original price row and index 1 shows it. This matches
                        // the original price check in checkSecondHandInput and the levy type
                        // choice in calculate.
                        if (which == 0)
                        {
                            originPriceLayout.setVisibility(View.GONE);
                        } else if (which == 1)
                        {
                            originPriceLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.rl_age_limit:
                showChoiceDialog(ageLimitItems, ageLimitIndex, new DismissClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        super.onClick(dialog, which);
                        ageLimitIndex = which;
                        ageLimitText.setText(ageLimitItems[which]);
                    }
                });
                break;
            case R.id.rl_first_buy:
                showChoiceDialog(selectStateItems, firstBuyIndex, new DismissClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        super.onClick(dialog, which);
                        firstBuyIndex = which;
                        firstBuyText.setText(selectStateItems[which]);
                    }
                });
                break;
            case R.id.rl_the_only:
                showChoiceDialog(selectStateItems, onlyIndex, new DismissClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        super.onClick(dialog, which);
                        onlyIndex = which;
                        whetherOnlyText.setText(selectStateItems[which]);
                    }
                });
                break;
            // Each mode follows the same order: validate, clear the bean, calculate, and stop with
            // a toast if the bean is still null. Otherwise it starts the result screen, saves the
            // inputs to preferences and stores a history entry.
            case R.id.btn_calculator:
                switch (type)
                {
                    case NEWHOUSE:
                        if (checkNewHouseInput())
                        {
                            newHouseTax = null;
                            calculate(singlePrice, area, null, null, null);
                            if (newHouseTax == null)
                            {
                                ToastUtils.getInstance().showToast(context, "请输入正确的数字");
                                // This break leaves only the inner switch, so nothing is started
                                // or saved for unparseable numbers.
                                break;
                            }
                            Intent intent = new Intent(context, TaxCalculatorResultActivity.class);
                            intent.putExtra("extra_bundle", newHouseTax);
                            // extra_type 0 marks a new-house result; the second-hand branch sends
                            // 1. The bean travels under extra_bundle.
                            intent.putExtra("extra_type", 0);
                            startActivity(intent);
                            // Saves the exact strings typed, plus the first-buy index, under
                            // sp_tax_newhouse, which onCreateView reads back on the next visit.
                            // commit writes the change synchronously.
                            JSONObject jsonObject = new JSONObject();
                            try
                            {
                                jsonObject.put("is_first_buy", firstBuyIndex);
                                jsonObject.put("house_area", area);
                                jsonObject.put("single_price", singlePrice);
                                preferences.edit().putString("sp_tax_newhouse", jsonObject.toString()).commit();
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            StringBuilder sb = new StringBuilder();
                            sb.append("税费总计: ").append(newHouseTax.getTaxSum()).append("元").append("\r\n");
                            // Converts yuan to ten-thousand yuan for display; for example, a total
                            // charge of 1500000 becomes 150.
                            sb.append("房屋总额: ").append(CalculatorTool.formatNumber(newHouseTax.getTotalCharge() / 10000.0)).append("万元").append("\r\n");
                            sb.append("契税: ").append(newHouseTax.getDeedTax()).append("元").append("\r\n");
                            sb.append("手续费: ").append(newHouseTax.getCommissionCharge()).append("元").append("\r\n");
                            sb.append("印花税: ").append(newHouseTax.getStampAct()).append("元").append("\r\n");
                            sb.append("公证费: ").append(newHouseTax.getNotaryFees()).append("元").append("\r\n");
                            sb.append("维修基金: ").append(newHouseTax.getMaintenanceFunds()).append("元").append("\r\n");
                            sb.append("其他费用: ").append(newHouseTax.getOther()).append("元");
                            // The history entry carries the summary text, a fixed type name and
                            // the current time in milliseconds.
                            CalculatorHistoryBean historyBean = new CalculatorHistoryBean();
                            historyBean.setType(CalculatorHistoryBean.Type.retrieveType(CalculatorHistoryBean.Type.TAX_HISTORY));
                            historyBean.setTimeStamp(Calendar.getInstance().getTimeInMillis());
                            historyBean.setTypeName("税费计算");
                            historyBean.setDataBlock(sb.toString());
                            DbManager.getInstance().save(historyBean);
                        }
                        break;
                    case SECOND_HAND_HOUSE:
                        if (checkSecondHandInput())
                        {
                            secondHandBean = null;
                            calculate(null, null, area, totalPrice, originalPrice);
                            if (secondHandBean == null)
                            {
                                ToastUtils.getInstance().showToast(context, "请输入正确的数字");
                                break;
                            }
                            // Stores the total as typed, for example "200", not the scaled value
                            // of 2000000 used in the calculation.
                            secondHandBean.setTotalPrice(String.valueOf(totalPrice));
                            Intent intent = new Intent(context, TaxCalculatorResultActivity.class);
                            intent.putExtra("extra_bundle", secondHandBean);
                            intent.putExtra("extra_type", 1);
                            startActivity(intent);

                            JSONObject jsonObject = new JSONObject();
                            try
                            {
                                jsonObject.put("index_house_property", propertyTypeIndex);
                                jsonObject.put("index_calculator_way", calculatorWayIndex);
                                jsonObject.put("index_year_limite", ageLimitIndex);
                                jsonObject.put("is_first_buy", firstBuyIndex);
                                jsonObject.put("is_only", onlyIndex);
                                jsonObject.put("house_area", area);
                                // The original price is saved only for way 1, the only case in
                                // which onCreateView restores it.
                                if (calculatorWayIndex == 1)
                                {
                                    jsonObject.put("original_price", originalPrice);
                                }
                                jsonObject.put("total_price", totalPrice);
                                preferences.edit().putString("sp_tax_second_house", jsonObject.toString()).commit();
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            // Buyer and seller blocks are separated by a blank line, with each
                            // amount on its own line ending in yuan.
                            StringBuilder sb = new StringBuilder();
                            sb.append("买方税费总计: ").append(secondHandBean.getBuyerTotalPay()).append("元").append("\r\n");
                            sb.append("契税: ").append(secondHandBean.getBuyerDeedTax()).append("元").append("\r\n");
                            sb.append("手续费: ").append(secondHandBean.getBuyerCommissionFees()).append("元").append("\r\n");
                            sb.append("印花税: ").append(secondHandBean.getBuyerStampTax()).append("元").append("\r\n");
                            sb.append("其他费用: ").append(secondHandBean.getBuyerOther()).append("元").append("\r\n");
                            sb.append("\r\n");
                            sb.append("卖方税费总计: ").append(secondHandBean.getSellerTotalPay()).append("元").append("\r\n");
                            sb.append("增值税: ").append(secondHandBean.getSalerAddedValueTax()).append("元").append("\r\n");
                            sb.append("手续费: ").append(secondHandBean.getBuyerCommissionFees()).append("元").append("\r\n");
                            sb.append("印花税: ").append("0").append("元").append("\r\n");
                            sb.append("其他费用: ").append(secondHandBean.getSalerOther()).append("元");
                            CalculatorHistoryBean historyBean = new CalculatorHistoryBean();
                            historyBean.setType(CalculatorHistoryBean.Type.retrieveType(CalculatorHistoryBean.Type.TAX_HISTORY));
                            historyBean.setTimeStamp(Calendar.getInstance().getTimeInMillis());
                            historyBean.setTypeName("税费计算");
                            historyBean.setDataBlock(sb.toString());
                            DbManager.getInstance().save(historyBean);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Only one group of arguments matters per mode. New-house mode uses singlePrice and area;
     * second-hand mode uses the last three. The caller passes null for the unused group.
     */
    private void calculate(String singlePrice, String area, String secondHandArea, String secondHandTotal, String secondHandOriginal) {
        if (TaxCalculatorFragment.Type.NEWHOUSE.equals(type)){
            // 新房计算
            if (singlePrice != null && !TextUtils.isEmpty(singlePrice) && CalculatorTool.isNumeric(singlePrice)) {
                newHouseTotal = Float.valueOf(singlePrice) * 10000;
                // 面积
                if (area != null && !TextUtils.isEmpty(area) && CalculatorTool.isNumeric(area)) {
                    newHouseArea = Float.valueOf(area);
                    newHouseTax = new TaxBean();
                    // First-buy index 0 is passed as true.
                    CalculatorTool.fillDeedCharges(newHouseTax, newHouseTotal, newHouseArea, firstBuyIndex == 0);
                }
            }
        }else if (TaxCalculatorFragment.Type.SECOND_HAND_HOUSE.equals(type)){
            // 二手房计算
            if (secondHandArea != null && !TextUtils.isEmpty(secondHandArea)) {
                // A non-numeric area, total or original price returns early with secondHandBean
                // still null, which the caller reports with a toast. An empty area or total also
                // leaves the bean null.
                if (!CalculatorTool.isNumeric(secondHandArea)) {
                    return;
                }
                this.secondHandArea = Float.valueOf(secondHandArea);
                // 总价
                if (secondHandTotal != null && !TextUtils.isEmpty(secondHandTotal)) {
                    if (!CalculatorTool.isNumeric(secondHandTotal)) {
                        return;
                    } else {
                        // For example, a total of "200" becomes 2000000 yuan.
                        this.secondHandTotal = Double.parseDouble(secondHandTotal) * 10000;
                        // 如果选择原价
                        if (calculatorWayIndex == 1) {
                            if (secondHandOriginal == null || TextUtils.isEmpty(secondHandOriginal)) {
                                return;
                            } else if (!CalculatorTool.isNumeric(secondHandOriginal)) {
                                return;
                            } else {
                                this.secondHandOriginal = Double.parseDouble(secondHandOriginal) * 10000;
                            }
                        }
                        secondHandBean = new ResoldApartmentBean();
                        // Age index 0 sets neither flag, index 1 sets only the beyond-two-years
                        // flag, and index 2 sets both.
                        secondHandBean.setOwnBeyondTwoYear(ageLimitIndex >= 1);
                        secondHandBean.setSellerOnlyOwnedHouse(onlyIndex == 0);
                        secondHandBean.setBuyerFirst(firstBuyIndex == 0);
                        secondHandBean.setOwnBeyondFiveYear(ageLimitIndex == 2 ? true : false);
                        // Both defaults cover indexes other than the ones listed, so any other
                        // index falls back to a common house and a total-price levy.
                        CalculatorTool.HouseType houseType = CalculatorTool.HouseType.COMMONHOUSE;
                        if (propertyTypeIndex == 0) {
                            houseType = CalculatorTool.HouseType.COMMONHOUSE;
                        } else if (propertyTypeIndex == 1) {
                            houseType = CalculatorTool.HouseType.UNCOMMONHOUSE;
                        }
                        CalculatorTool.LevyType levyType = CalculatorTool.LevyType.TOTALPRICE;
                        if (calculatorWayIndex == 0) {
                            levyType = CalculatorTool.LevyType.TOTALPRICE;
                        } else if (calculatorWayIndex == 1) {
                            levyType = CalculatorTool.LevyType.PRICESPREAD;
                        }
                        CalculatorTool.fillResoldTax(secondHandBean, this.secondHandArea, this.secondHandTotal, this.secondHandOriginal,
                                houseType, levyType);
                    }
                }
            }
        }
    }

    /**
     * Base dialog listener that closes the dialog. Each anonymous subclass in onClick calls super
     * so the dialog still closes.
     */
    class DismissClickListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated once, with a null parent. Later calls reuse rootView, but the visibility setup
        // and restore code below run on every call, so they always follow the current type.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tax_items, null);
            scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
            partOne = (LinearLayout) rootView.findViewById(R.id.ll_part_one);
            partTwo = (LinearLayout) rootView.findViewById(R.id.ll_part_two);
            partThree = (LinearLayout) rootView.findViewById(R.id.ll_part_three);
            singlePriceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_single_price);
            bindViews(rootView);
        }

        if (TaxCalculatorFragment.Type.NEWHOUSE.equals(type)){
            partOne.setVisibility(View.GONE);
            partTwo.setVisibility(View.GONE);
            partThree.setVisibility(View.GONE);
            singlePriceLayout.setVisibility(View.VISIBLE);

            // Restores the new-house inputs saved by the calculate branch. setSelection places the
            // cursor at the end of the restored text.
            String tax_newhouse = preferences.getString("sp_tax_newhouse", "");
            if (!TextUtils.isEmpty(tax_newhouse))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(tax_newhouse);
                    firstBuyIndex = jsonObject.optInt("is_first_buy", 0);
                    // The stored index is used directly as an array position. It was written from
                    // a choice made in this same array, and a missing key falls back to 0.
                    firstBuyText.setText(selectStateItems[firstBuyIndex]);

                    area = jsonObject.optString("house_area", "");
                    singlePrice = jsonObject.optString("single_price", "");
                    areaInput.setText(area);
                    areaInput.setSelection(area.length());
                    singlePriceInput.setText(singlePrice);
                    singlePriceInput.setSelection(singlePrice.length());

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }else if (TaxCalculatorFragment.Type.SECOND_HAND_HOUSE.equals(type)){
            partOne.setVisibility(View.VISIBLE);
            partTwo.setVisibility(View.VISIBLE);
            partThree.setVisibility(View.VISIBLE);
            singlePriceLayout.setVisibility(View.GONE);


            // Restores every second-hand choice and input. Each label is refreshed from its
            // restored index so the text matches what calculate will use.
            String tax_second_hand_house = preferences.getString("sp_tax_second_house", "");
            if (!TextUtils.isEmpty(tax_second_hand_house))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(tax_second_hand_house);
                    propertyTypeIndex = jsonObject.optInt("index_house_property", 0);
                    propertyTypeText.setText(propertyTypeItems[propertyTypeIndex]);

                    calculatorWayIndex = jsonObject.optInt("index_calculator_way", 0);
                    calculatorWayText.setText(calculatorWayItems[calculatorWayIndex]);
                    if (calculatorWayIndex == 0)
                    {
                        originPriceLayout.setVisibility(View.GONE);
                    } else if (calculatorWayIndex == 1)
                    {
                        originPriceLayout.setVisibility(View.VISIBLE);
                        // The original price is restored only for way 1, matching the condition
                        // under which it was saved.
                        originalPrice = jsonObject.optString("original_price", "");
                        originalTotalInput.setText(originalPrice);
                        originalTotalInput.setSelection(originalPrice.length());
                    }

                    ageLimitIndex = jsonObject.optInt("index_year_limite", 0);
                    ageLimitText.setText(ageLimitItems[ageLimitIndex]);

                    firstBuyIndex = jsonObject.optInt("is_first_buy", 0);
                    firstBuyText.setText(selectStateItems[firstBuyIndex]);

                    onlyIndex = jsonObject.optInt("is_only", 0);
                    whetherOnlyText.setText(selectStateItems[onlyIndex]);
                    area = jsonObject.optString("house_area", "");
                    areaInput.setText(area);
                    areaInput.setSelection(area.length());
                    totalPrice = jsonObject.optString("total_price", "");
                    totalCostInput.setText(totalPrice);
                    totalCostInput.setSelection(totalPrice.length());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Scrolls back to the top every time the fragment resumes, even though the view and its
        // inputs are kept.
        scrollView.fullScroll(View.FOCUS_UP);
    }
}
