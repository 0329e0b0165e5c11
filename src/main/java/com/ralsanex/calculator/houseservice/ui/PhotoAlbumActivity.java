/*
 * Shows a house's photo album as a swipeable pager with one radio tab per picture category,
 * fetching each category's pictures from the house_pic endpoint and caching them by category
 * number. At startup it either uses a gallery bean passed in the intent or requests a category
 * taken from the intent's id. Every network request goes through loadPhotos, whose response ends
 * in showGallery. picType names the category on screen and is shared state: loadPhotos sets it
 * before the request, the response handler drops replies whose type no longer matches, and photo
 * taps and retries read it. Tabs are built once, from the first gallery shown.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.houseservice.adapter.GalleryPagerAdapter;
import com.ralsanex.calculator.houseservice.bean.GalleryInfoBean;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.util.DisplayUtils;
import com.ralsanex.calculator.view.LoadLayout;
import com.ralsanex.calculator.view.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PhotoAlbumActivity extends BaseActivity implements View.OnClickListener  {
    private TextView titleView;
    private TextView rightTextView;
    private Button backButton;
    private int picType;
    private String hid,city;
    private LoadLayout loadLayout;
    private TextView descripView,imageNumView,imageTotalView,dateView,areaView,
            commentView,priceView;
    private View divideView;
    private LinearLayout  bottomLayout;
    private RelativeLayout titleLayout;
    private ImageView  emptyImage;
    private RadioGroup typeGroup;
    private List<GalleryInfoBean.PicItemBean> picItems;
    private List<GalleryInfoBean.PicTypeBean> picTypes;
    private ViewPager viewPager;
    private GalleryPagerAdapter adapter;
    /**
     * Pictures already fetched, keyed by numeric category, so switching back to a tab reuses its
     * list instead of requesting again; only showGallery fills it.
     */
    private Map<Integer, List<GalleryInfoBean.PicItemBean>> picCache=new HashMap<Integer, List<GalleryInfoBean.PicItemBean>>();
    /**
     * initialized makes setupTypeTabs run once; firstLoad lets a response that lacks the requested
     * category redirect to its first category; fullscreen tracks whether a photo tap has hidden
     * the title and bottom bars.
     */
    private boolean  initialized=false,firstLoad=true,fullscreen=false;
    /**
     * Horizontal pixel position of the checked tab, computed while the tabs are built and applied
     * after the tab strip's first layout.
     */
    private int scrollOffset;
    private Context context;

    @Override
    protected void init() {
        // Application context, used to inflate tabs, read display metrics, build requests and open
        // the web page.
        context = getApplicationContext();
        city = getIntent().getStringExtra("city");
        hid = getIntent().getStringExtra("hid");
        initView();
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id._title);
        rightTextView = (TextView) findViewById(R.id._baseRight_text);
        rightTextView.setVisibility(View.GONE);

        backButton = (Button) findViewById(R.id._back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra("title");
        // With no title extra the generic all-pictures text is shown; once tabs are built it is
        // replaced by the current tab's name.
        titleView.setText(EmptyChecks.isNotEmpty(title) ? title : getString(R.string.all_picture));

        loadLayout = (LoadLayout) findViewById(R.id.load_layout);
        descripView = (TextView) findViewById(R.id.descrip);
        imageNumView = (TextView) findViewById(R.id.image_num);
        imageTotalView = (TextView) findViewById(R.id.image_totle_num);
        dateView = (TextView) findViewById(R.id.image_date);
        areaView = (TextView) findViewById(R.id.area);
        divideView = findViewById(R.id.divide_view);
        commentView = (TextView) findViewById(R.id.commentDescrip);
        // Lets long comment text scroll inside its own view.
        commentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        priceView = (TextView) findViewById(R.id.price);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        titleLayout = (RelativeLayout) findViewById(R.id._rl_title);
        emptyImage = (ImageView) findViewById(R.id.iv_empty_house);
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.newhouse_building_info_banner_load, emptyImage);

        typeGroup = (RadioGroup) findViewById(R.id.image_type_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        adapter = new GalleryPagerAdapter(this, null, new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                GalleryInfoBean.PicItemBean item = picItems.get(viewPager.getCurrentItem());
                // A tap acts on the current category: 101 does nothing, 103 opens the item's link
                // in a web view, and 102 is ignored when the item has a positive numeric vid.
                // Otherwise 102 has no break and falls through to 103. Any other category toggles
                // fullscreen.
                switch (picType) {
                    case 101:
                        break;
                    case 102:
                        if (EmptyChecks.isNotEmpty(item.vid) && Integer.valueOf(item.vid) > 0) {
                            break;
                        }
                    case 103:
                        startActivity(new Intent(context, WebViewActivity.class).putExtra("url", item.link));
                        break;
                    default:
                        fullscreen = !fullscreen;
                        // Fullscreen hides both bars and paints the status bar black; the next tap
                        // restores the bars and the title-bar color.
                        bottomLayout.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
                        titleLayout.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
                        int color = fullscreen ? Color.BLACK : ContextCompat.getColor(PhotoAlbumActivity.this, R.color.common_title_bar_color);
                        StatusBarUtil.setStatusBarColor(PhotoAlbumActivity.this, color);
                        break;
                }
            }
        }, -1);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pageIndex) {
                // Keeps the captions and the counter in step with the page swiped to.
                showItem(pageIndex);
            }
        });

        // A gallery bean from the caller avoids the first request when it contains category 0.
        // Category 101 is removed before the check, so it never becomes a tab.
        Serializable serializable = getIntent().getSerializableExtra("gallery_info_bean");
        GalleryInfoBean bean;
        if (serializable != null && (bean = (GalleryInfoBean) serializable) != null) {
            // The probe bean has only pictype set, so contains depends on how PicTypeBean defines
            // equality; the same probe pattern appears in getCurrentType, removeUnsupportedType
            // and the load response.
            GalleryInfoBean.PicTypeBean type = new GalleryInfoBean.PicTypeBean();
            removeUnsupportedType(bean.pictype);
            type.pictype = "0";
            if (bean.pictype.contains(type)) {
                showGallery(bean, Integer.valueOf(type.pictype));
            } else {
                // Otherwise the first remaining category is fetched: a list of "2" then "5"
                // requests category 2.
                loadPhotos(Integer.valueOf(bean.pictype.get(0).pictype));
            }
        } else {
            String typeId = getIntent().getStringExtra("id");
            // Without a bean, the category comes from the id extra and defaults to 0.
            loadPhotos(EmptyChecks.isNotEmpty(typeId) ? Integer.valueOf(typeId) : 0);
        }
        // Both retry paths show the loader and request the current picType again after 300 ms, so
        // the category that failed is reloaded rather than the starting one.
        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadLayout.showLoading();
                StatusBarUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPhotos(picType);
                    }
                }, 300);
            }
        });
        loadLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadLayout.showLoading();
                StatusBarUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPhotos(picType);
                    }
                }, 300);
            }
        });
    }

    private int parsePicType(GalleryInfoBean.PicTypeBean item) {
        // An empty type string maps to category 0, the same default used at startup.
        return EmptyChecks.isEmpty(item.pictype) ? 0 : Integer.valueOf(item.pictype);
    }

    private void resetViews() {
        // Returns the screen to its no-pictures state: the placeholder is shown, the caption views
        // are hidden, the counter reads 0/0 and the pager is emptied.
        emptyImage.setVisibility(View.VISIBLE);
        descripView.setVisibility(View.GONE);
        divideView.setVisibility(View.GONE);
        areaView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);
        commentView.setVisibility(View.GONE);
        updateCounter(0, 0);
        adapter.setPicsAndIndex((List) null, picType);
    }

    private void updateCounter(int index, int total) {
        // index is zero-based and shown one-based, so index 2 with total 5 reads "3" and "/5". A
        // total of 0 shows 0/0 whatever the index.
        if (total == 0) {
            imageNumView.setText("0");
            imageTotalView.setText("/0");
        } else {
            imageNumView.setText((index + 1) + "");
            imageTotalView.setText("/" + total);
        }
    }

    private void showGallery(GalleryInfoBean model, int picType) {
        // The picType argument is not stored here. loadPhotos sets the field before calling, and
        // on the intent-bean path the field still holds its initial 0, which matches the argument.
        picTypes = model.pictype;
        picItems = model.piclist;
        if (!initialized) {
            // Tabs come from the category list of the first gallery shown; later galleries reuse
            // them.
            setupTypeTabs();
            initialized = true;
        }

        adapter.setPicsAndIndex(picItems, picType);
        // showItem(0) is called directly instead of relying on the page-change listener, because
        // the pager may already be on page 0 and then reports no new selection.
        viewPager.setCurrentItem(0);
        showItem(0);
        picCache.put(picType, picItems);
    }

    // Type "101" is not shown in the album
    private void removeUnsupportedType(List<GalleryInfoBean.PicTypeBean> list) {
        GalleryInfoBean.PicTypeBean item = new GalleryInfoBean.PicTypeBean();
        item.pictype = "101";
        list.remove(item);
    }

    private GalleryInfoBean.PicTypeBean getCurrentType() {
        GalleryInfoBean.PicTypeBean type;
        // Returns null when there are no categories; otherwise returns the bean whose pictype text
        // equals the current picType.
        if (EmptyChecks.isEmpty(picTypes)) {
            type = null;
        } else {
            GalleryInfoBean.PicTypeBean current = new GalleryInfoBean.PicTypeBean();
            current.pictype = picType + "";
            type = picTypes.get(picTypes.indexOf(current));
        }
        return type;
    }

    private void showItem(int index) {
        // A category with no pictures falls back to the empty state.
        if (EmptyChecks.isEmpty(picItems)) {
            resetViews();
            return;
        }

        emptyImage.setVisibility(View.GONE);
        // The divider shares the name's visibility, so it appears only when a name is present.
        int visibleState = EmptyChecks.isNotEmpty(picItems.get(index).name) ? View.VISIBLE : View.GONE;
        descripView.setText(picItems.get(index).name);
        descripView.setVisibility(visibleState);
        divideView.setVisibility(visibleState);
        StatusBarUtil.setTextAndVisibility(areaView, picItems.get(index).area);
        priceView.setVisibility(EmptyChecks.isNotEmpty(picItems.get(index).price) ? View.VISIBLE : View.GONE);
        priceView.setText("价格:" + picItems.get(index).price);
        StatusBarUtil.setTextAndVisibility(dateView, picItems.get(index).date);
        StatusBarUtil.setTextAndVisibility(commentView, picItems.get(index).comment);
        updateCounter(index, picItems.size());
    }

    private int computeTabWidth(int count) {
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(context);
        // Up to four tabs share the screen width evenly. With more tabs, each is 2/9 of the width,
        // so about four and a half fit and the strip scrolls. On a 1080 px screen, 3 tabs get 360
        // px each and 6 tabs get 240 px each.
        return count <= 4 ? metrics.widthPixels / count : metrics.widthPixels * 2 / 9;
    }

    private void setupTypeTabs() {
        int width = computeTabWidth(picTypes.size());
        for (int i = 0; i < picTypes.size(); i++) {
            GalleryInfoBean.PicTypeBean item = picTypes.get(i);
            RadioButton tabButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.album_tag_radiobutton, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            // The tab matching picType is checked before the change listener is attached, so
            // checking it starts no load. Its left edge i*width becomes the scroll target: index 5
            // at 240 px gives 1200.
            if (item.pictype.equals(picType + "")) {
                tabButton.setChecked(true);
                scrollOffset = i * width;
            }
            // The view id is the tab's list index and the tag holds its bean, which the change
            // listener reads back.
            tabButton.setId(i);
            tabButton.setTag(item);
            tabButton.setText(item.name);
            typeGroup.addView(tabButton, params);
        }
        final HorizontalScrollView scrollView = (HorizontalScrollView) StatusBarUtil.findView(this, R.id.scroll_view);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {
                // Scrolling waits for the first layout, when the tabs have sizes. Later layouts
                // leave the user's scroll position alone.
                if (firstLayout) {
                    scrollView.scrollTo(scrollOffset, 0);
                    firstLayout = false;
                }
            }
        });
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A tab switch updates the title, then shows that category's cached list at page
                // 0, or clears the screen and requests it. picType is set here only on a cache
                // hit; otherwise loadPhotos sets it.
                GalleryInfoBean.PicTypeBean item = (GalleryInfoBean.PicTypeBean) ((RadioButton) group.findViewById(checkedId)).getTag();
                titleView.setText(item.name);
                int type = parsePicType(item);
                picItems = null;
                if (picCache.containsKey(type)) {
                    picType = type;
                    List<GalleryInfoBean.PicItemBean> pics = picCache.get(type);
                    picItems = pics;
                    adapter.setPicsAndIndex(picItems, type);
                    viewPager.setCurrentItem(0);
                    showItem(0);
                } else {
                    resetViews();
                    loadPhotos(type);
                }
            }
        });
        titleView.setText(getCurrentType().name);
    }

    protected void loadPhotos(final int type) {
        // Set before the request so that a reply for an earlier category is recognised and dropped
        // in the handler below.
        picType = type;
        loadLayout.showLoading();
        EncryptedRequester requester = new EncryptedRequester(context, new ResponseHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The payload under "entry" is parsed in the callback and the UI work is
                    // posted through postTask. A parse failure reaches the catch and shows the
                    // error view.
                    final GalleryInfoBean model = new Gson().fromJson(result.optString("entry"), GalleryInfoBean.class);
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            // A response for a type that is no longer selected is dropped.
                            if (type != picType) {
                                return;
                            }
                            // A null model or an empty category list shows the empty view, whose
                            // click listener retries.
                            if (model == null || EmptyChecks.isEmpty(model.pictype)) {
                                loadLayout.showEmpty();
                                return;
                            }
                            // Category 101 is removed before the lookup, so it is neither matched
                            // nor shown as a tab.
                            removeUnsupportedType(model.pictype);
                            GalleryInfoBean.PicTypeBean defaultType = new GalleryInfoBean.PicTypeBean();
                            defaultType.pictype = picType + "";
                            // On the first load, fall back once to the first available type
                            if (model.pictype.contains(defaultType) || !firstLoad) {
                                showGallery(model, picType);
                                loadLayout.showContent();
                            } else {
                                // For example, a request for 0 whose reply lists "3" then "7" is
                                // repeated with 3. firstLoad is then cleared, so the reply for 3
                                // is shown even if it still lacks 3.
                                loadPhotos(Integer.valueOf(model.pictype.get(0).pictype));
                                firstLoad = false;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            loadLayout.showError();
                        }
                    });
                }
            }

            @Override
            public boolean onFailure(String code, String message) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        loadLayout.showError();
                    }
                });
                return true;
            }

            @Override
            public void onFinish() {
            }
        });
        // city falls back to the application's default code when none was passed; id sends the
        // category number as text.
        requester.putParam("city", EmptyChecks.isNotEmpty(city) ? city : LejuApplication.defaultCityCode);
        requester.putParam("hid", hid);
        requester.putParam("id", picType + "");
        requester.postEncrypted("house/house_pic.json");
    }

    @Override
    protected void fillData() {
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_newhouse_photo_album;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected String getUMengTagName() {
        return UMengActivity.PageTag.NEWHOUSE_PHOTO.title;
    }
}
