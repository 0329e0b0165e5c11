/*
 * Shows a city's house-viewing lines as markers on a full-screen map and as a list in a sliding-up
 * bottom panel, with a row of district filters above it. The first load starts from whichever
 * comes later: the fragment becoming visible or its activity being created. initMap builds the
 * marker overlay, then loadEntry posts the city code and parses the reply into the shared entry
 * field. bindEntry fills the filters, markers, total and line list, and then loadHotLine is
 * chained. Loading states go through handler messages, and lifecycle calls are forwarded to the
 * main map and to every map view the line adapter holds.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.adapter.LookHouseHotLineAdapter;
import com.ralsanex.calculator.houseservice.adapter.LookHouseNavAdapter;
import com.ralsanex.calculator.houseservice.adapter.LookHouseTeamAdapter;
import com.ralsanex.calculator.houseservice.bean.LookHouseNavBean;
import com.ralsanex.calculator.houseservice.bean.LookHouseTeamHotLine;
import com.ralsanex.calculator.houseservice.bean.LookHoustTeamEntry;
import com.ralsanex.calculator.houseservice.view.TeamMarkerRenderer;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.util.map.AbstractMapController;
import com.ralsanex.calculator.view.FlexibleListLayout;
import com.ralsanex.calculator.view.LoadLayout;
import com.ralsanex.calculator.view.slidinguppanel.SlidingUpPanelLayout;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Registers itself as the click listener for the enrolment request button and the car-jump view,
 * and routes both by view id in onClick.
 */
public class LookHouseMapFragment extends BaseFragment implements View.OnClickListener {
    private ViewGroup frameContainer;

    private MapView mapView;
    private SlidingUpPanelLayout slidingLayout;
    private LinearLayout emptyLayout;
    private View requestButton;
    private View requestLayout;
    private View carJumpView;
    private View rootView;
    /**
     * Set in onActivityCreated before setListener runs, because setListener inflates the footer
     * with it and the click handlers start activities through it.
     */
    private Context activityContext;
    private LoadLayout loadLayout;

    private TextView totalText;

    private View navListLayout;
    private ListView bottomListView;
    private View footerView;
    private LookHouseTeamAdapter lineAdapter;
    private FlexibleListLayout navList;
    private LookHouseNavAdapter navAdapter;
    private LookHouseHotLineAdapter hotLineAdapter;
    private TranslateAnimation showNavAnimation;
    private TranslateAnimation hideNavAnimation;
    private ObjectAnimator hideNavYAnimator;
    private ObjectAnimator showNavYAnimator;
    private ListView hotLineListView;

    /**
     * Created in initMap; bindEntry and the marker click handler both assume initMap has already
     * run.
     */
    private TeamMarkerOverlay marker;
    /**
     * The Bundle from onActivityCreated, which setListener hands to mapView.onCreate.
     */
    private Bundle savedState;
    /**
     * Null until a load succeeds; read by filterLines, bindEntry, onClick and the marker click
     * handler.
     */
    private LookHoustTeamEntry entry;
    private LookHouseTeamHotLine hotLine;

    /**
     * Codes posted to handler so network callbacks can switch loadLayout between its loading,
     * content, empty and error states.
     */
    private final int MSG_LOADING = 0;
    private final int MSG_SHOW_CONTENT = 1;
    private final int MSG_SHOW_EMPTY = 2;
    private final int MSG_SHOW_ERROR = 3;

    private int pageSize = 10;

    /**
     * Looks up every view from rootView, so onCreateView must have run first, and wires their
     * listeners; it must also run before init, which uses navList. mapView.onCreate is called
     * here, ahead of the pause, resume and destroy forwarding below.
     */
    @Override protected void setListener() {
        loadLayout = (LoadLayout) rootView.findViewById(R.id.load_layout);
        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying calls loadData directly, so initMap is not re-run and the existing
                // overlay is reused.
                loadData(0);
            }
        });

        navListLayout = rootView.findViewById(R.id.nav_list_layout);
        navList = (FlexibleListLayout) rootView.findViewById(R.id.nav_list_text_layout);
        // init animations
        showNavYAnimator = ObjectAnimator.ofFloat(navListLayout, "y", -1, 0);
        showNavYAnimator.setDuration(500);
        hideNavYAnimator = ObjectAnimator.ofFloat(navListLayout, "y", 0, -1);
        hideNavYAnimator.setDuration(500);

        // Offsets are fractions of the layout's own height: showing slides it from one full height
        // above (-1) down to 0 over 100 ms, and hiding is the reverse. For example, a 48 px bar
        // starts 48 px above its place.
        showNavAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        showNavAnimation.setDuration(100);
        hideNavAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        hideNavAnimation.setDuration(100);

        frameContainer = (ViewGroup) rootView.findViewById(R.id.framelayout_container);
        mapView = (MapView) rootView.findViewById(R.id.full_screen_map);
        mapView.onCreate(savedState);

        slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The filter bar follows the panel. It hides when a drag ends collapsed or a drag
                // starts from expanded, and shows when a drag ends expanded or starts from
                // collapsed. The visibility checks stop the animation from replaying when the bar
                // is already in the target state.
                if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING && newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    if (navListLayout.getVisibility() != View.GONE) {
                        navListLayout.startAnimation(hideNavAnimation);
                        navListLayout.setVisibility(View.GONE);
                    }
                } else if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING && newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    if (navListLayout.getVisibility() != View.VISIBLE) {
                        navListLayout.startAnimation(showNavAnimation);
                        navListLayout.setVisibility(View.VISIBLE);
                    }
                } else if (previousState == SlidingUpPanelLayout.PanelState.EXPANDED && newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    if (navListLayout.getVisibility() != View.GONE) {
                        navListLayout.startAnimation(hideNavAnimation);
                        navListLayout.setVisibility(View.GONE);
                    }
                } else if (previousState == SlidingUpPanelLayout.PanelState.COLLAPSED && newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    if (navListLayout.getVisibility() != View.VISIBLE) {
                        navListLayout.startAnimation(showNavAnimation);
                        navListLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Tapping the faded area over the map collapses the panel.
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.view_empty_layout);
        totalText = (TextView) rootView.findViewById(R.id.activity_look_house_team_tv_total);
        bottomListView = (ListView) rootView.findViewById(R.id.look_house_bottom_listview);
        // The footer is added before showLines first sets an adapter on this list, because older
        // platform versions only accept addFooterView before setAdapter.
        footerView = LayoutInflater.from(activityContext).inflate(R.layout.look_house_bottom_footer_layout, null);
        bottomListView.addFooterView(footerView);
        hotLineListView = (ListView) rootView.findViewById(R.id.look_house_hot_line_list);
        hotLineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads the item through the list's own adapter rather than hotLineAdapter, so
                // positions match whatever adapter the list holds; rows that are not hot-line
                // entries are ignored.
                Object item = adapterView.getAdapter().getItem(position);

                if (item instanceof LookHouseTeamHotLine.InfoBean) {
                    LookHouseTeamHotLine.InfoBean info = (LookHouseTeamHotLine.InfoBean) item;
                    Intent intent = new Intent(getContext(), LookHouseTeamMapDetailActivity.class);
                    // The empty-string concatenation sends the extras as strings, with a null
                    // value becoming the text "null".
                    intent.putExtra("title", "" + info.getTitle());
                    intent.putExtra("id", "" + info.getLine_id());
                    activityContext.startActivity(intent);
                }
            }
        });
        carJumpView = rootView.findViewById(R.id.look_house_car_jump_to_car);
        carJumpView.setOnClickListener(this);

        requestButton = rootView.findViewById(R.id.edit_look_house_request_btn);
        requestButton.setOnClickListener(this);
        requestLayout = rootView.findViewById(R.id.edit_look_house_request_layout);
        // Stays hidden until bindEntry finds a long-running activity in the entry.
        requestLayout.setVisibility(View.GONE);
    }


    /**
     * Marks every bean equal to the chosen one as selected and clears the rest, then redraws the
     * filter row.
     */
    private void selectNav(LookHouseNavBean bean) {
        for (LookHouseNavBean item : navBeans) {
            if (item.equals(bean)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        navAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the line adapter on the first call and swaps its items afterwards. It passes along
     * whatever list it gets, including the null that filterLines returns when the entry has no
     * lines.
     */
    private void showLines(List<LookHoustTeamEntry.LineOfHousesBean> lines) {
        if (lineAdapter == null) {
            lineAdapter = new LookHouseTeamAdapter(getContext(), lines);
            bottomListView.setAdapter(lineAdapter);
        } else {
            lineAdapter.setItems(lines);
            lineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only reachable after bindEntry has built the filters, so entry is non-null here.
     */
    private List<LookHoustTeamEntry.LineOfHousesBean> filterLines(LookHouseNavBean navBean) {
        if (entry.getLine_of_houses() == null || entry.getLine_of_houses().size() <= 0) {
            return null;
        }

        List<LookHoustTeamEntry.LineOfHousesBean> lines = entry.getLine_of_houses();
        List<LookHoustTeamEntry.LineOfHousesBean> retList = new ArrayList<>();

        // Matches the literal title bindEntry gives the first filter item, which copies every
        // line. Any other title keeps the lines whose included-districts list contains it. For
        // example, title A against districts [A, B] adds that line once, but a district listed
        // twice adds the line twice.
        if ("全部".equals(navBean.getTitle())) {
            retList.addAll(lines);
        } else {
            for (LookHoustTeamEntry.LineOfHousesBean line : lines) {
                for (String dis : line.getLine_detail().getLine_introduction().getLine_include_districts()) {
                    if (navBean.getTitle().equals(dis)) {
                        retList.add(line);
                    }
                }
            }
        }
        return retList;
    }

    /**
     * Centres the overlay on the application's city coordinates at the overlay's house zoom level.
     * The padding is 40 dp converted to pixels, for example 80 px at a display density of 2.0.
     */
    private void initMap() {
        Resources res = getResources();
        Drawable marker = res.getDrawable(R.drawable.ic_map_marker_bg);
        this.marker = new TeamMarkerOverlay(getContext(), mapView, marker);
        this.marker.setZoom(this.marker.getHouseZoom());
        this.marker.setCenter(LejuApplication.cityLatitude, LejuApplication.cityLongitude);
        this.marker.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
    }

    /**
     * Rebuilds navBeans in place: the fixed all-districts item comes first and is selected,
     * followed by one item per district. The adapter is created once over this same list, so later
     * reloads show the new items through the existing adapter. With no districts, the filter bar
     * is hidden instead.
     */
    private void bindEntry() {
        if (null != entry) {
            List<String> districts = entry.getAll_districts();

            if (districts != null && districts.size() > 0) {
                navBeans.clear();
                LookHouseNavBean allNavBean = new LookHouseNavBean();
                allNavBean.setSelected(true);
                allNavBean.setTitle("全部");
                navBeans.add(allNavBean);
                for (String dis : districts) {
                    LookHouseNavBean navBean = new LookHouseNavBean();
                    navBean.setTitle(dis);
                    navBeans.add(navBean);
                }
                if (navAdapter == null) {
                    navAdapter = new LookHouseNavAdapter(context, navBeans);
                }
                navList.setAdapter(navAdapter);
            } else {
                navListLayout.setVisibility(View.GONE);
            }

            // Copies each point's coordy into y and coordx into x before the points are handed to
            // the overlay.
            for (LookHoustTeamEntry.KFTInfoBean info : entry.getInfo()) {
                info.setY(info.getCoordy());
                info.setX(info.getCoordx());
            }
            this.marker.setIconProvider(new TeamMarkerRenderer(getActivity()));
            this.marker.setDataByDistance(entry.getInfo(), true, false);
            // The total comes straight from the server's count, not from the size of the line
            // list.
            totalText.setText("该城市共" + entry.getTotal() + "条看房线路");

            // The list is only replaced when the entry has lines; otherwise the earlier rows stay
            // on screen.
            if (entry.getLine_of_houses() != null && entry.getLine_of_houses().size() > 0) {
                showLines(entry.getLine_of_houses());
            }

            if (entry.getLong_activity() != null) {
                requestLayout.setVisibility(View.VISIBLE);
            } else {
                requestLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing until a hot-line reply with info has been parsed; otherwise it creates the
     * adapter once and then only swaps its data.
     */
    private void updateHotLines() {
        if (hotLine == null || hotLine.getInfo() == null) {
            return;
        }

        if (hotLineAdapter == null) {
            hotLineAdapter = new LookHouseHotLineAdapter(getContext(), hotLine);
            hotLineListView.setAdapter(hotLineAdapter);
        } else {
            hotLineAdapter.setHotLine(hotLine);
            hotLineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the loading state first, then posts the city code. A missing entry key parses to null
     * and shows the error view. If parsing throws, entry keeps its earlier value, so the error
     * only shows when no load has yet succeeded. On success, binding and the hot-line request go
     * through postTask, so hot lines are requested only after a good entry.
     */
    private void loadEntry() {
        handler.sendEmptyMessage(MSG_LOADING);
        EncryptedRequester requester = new EncryptedRequester(getActivity(), new ResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                String entryJson = response.optString("entry");
                try {
                    entry = new Gson().fromJson(entryJson, new TypeToken<LookHoustTeamEntry>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (entry != null) {
                    handler.sendEmptyMessage(MSG_SHOW_CONTENT);
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            bindEntry();
                            loadHotLine();
                        }
                    });
                } else {
                    handler.sendEmptyMessage(MSG_SHOW_ERROR);
                }
            }

            @Override
            public boolean onFailure(String code, String message) {
                handler.sendEmptyMessage(MSG_SHOW_ERROR);
                return false;
            }

            @Override
            public void onFinish() {

            }
        });

        // The request uses the application's default city code, while initMap centres on the
        // separate city latitude and longitude values.
        requester.putParam("city", LejuApplication.defaultCityCode);

        requester.postEncrypted(ApiUrls.lookHouseMapListUrl);
    }

    /**
     * Runs only from loadEntry's success path. If parsing throws, hotLine keeps its previous
     * value, and updateHotLines guards against a null one.
     */
    private void loadHotLine() {

        EncryptedRequester requester = new EncryptedRequester(getActivity(), new ResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    String entryJson = response.optString("entry");
                    hotLine = new Gson().fromJson(entryJson, new TypeToken<LookHouseTeamHotLine>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                postTask(new Runnable() {
                    @Override
                    public void run() {
                        updateHotLines();
                    }
                });
            }

            @Override
            public boolean onFailure(String code, String message) {
                return true;
            }

            @Override
            public void onFinish() {

            }
        });

        requester.putParam("city", LejuApplication.defaultCityCode);

        requester.postEncrypted(ApiUrls.kftHotLineUrl);
    }

    /**
     * dataLoaded is set before the request goes out, so the onActivityCreated and
     * setUserVisibleHint paths never start a second load, even if this one fails; later loads come
     * only from the error view's retry.
     */
    @Override
    protected void loadData(int index) {
        dataLoaded = true;
        loadEntry();
    }

    /**
     * The single list instance shared with navAdapter; bindEntry clears and refills it instead of
     * replacing it.
     */
    private List<LookHouseNavBean> navBeans = new ArrayList<>();

    /**
     * Clicking a filter marks it selected and refills the bottom list with the lines for that
     * district.
     */
    @Override
    protected void init() {
        super.init();
        navList.setOnItemClickListener(new FlexibleListLayout.ItemClickListener() {
            @Override
            public void onItemClick(FlexibleListLayout adapterView, View view, int i) {
                Object item = adapterView.getAdapter().getItem(i);
                if (item instanceof LookHouseNavBean) {
                    selectNav((LookHouseNavBean) item);
                    showLines(filterLines((LookHouseNavBean) item));
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * The order matters: savedState and activityContext are stored first, then views are looked up
     * in setListener, and only then does init attach the filter click listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.savedState = savedInstanceState;
        activityContext = getActivity();


        setListener();
        init();

        // Covers a fragment that was already visible when its activity was created;
        // setUserVisibleHint covers the opposite order, and dataLoaded keeps the two paths to one
        // load.
        if (visibleHint && !dataLoaded) {
            initMap();
            loadData(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id._back:
                getActivity().finish();
                break;
            case R.id.edit_look_house_request_btn:
                // Without a long-running activity in the entry the tap does nothing; otherwise the
                // activity's id, title and deadline are passed to the enrolment screen as strings.
                if (entry != null && entry.getLong_activity() != null) {
                    LookHoustTeamEntry.LongActivityBean activity = entry.getLong_activity();
                    Intent intent = new Intent(activityContext, EnrollLookHouseActivity.class);
                    intent.putExtra("a_id", "" + activity.getSign_up_activity_id());
                    intent.putExtra("title", "" + activity.getSign_up_title());
                    intent.putExtra("time", "" + activity.getSign_up_deadline());
                    activityContext.startActivity(intent);
                }
                break;
            case R.id.look_house_car_jump_to_car:
                // Switches the host's tab to 0, and only when the host is LookFindHouseActivity.
                if (getActivity() instanceof LookFindHouseActivity) {
                    ((LookFindHouseActivity) getActivity()).switchTab(0);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates once and reuses rootView on later calls, so the views found in setListener stay
        // the ones on screen. Because no parent is given, the root's own layout attributes are not
        // applied.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_look_house_team_layout, null);
        }
        return rootView;
    }

    /**
     * Destroys the main map, then every map view held by the line adapter, and clears the set the
     * adapter returned.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        if (lineAdapter != null) {
            Set<MapView> views = lineAdapter.getMapViews();
            for (Object view : views) {
                if (view != null) {
                    ((MapView) view).onDestroy();
                }
            }
            views.clear();
        }
    }

    /**
     * Each map view the line adapter holds is paused along with the main map.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

        if (lineAdapter != null) {
            Set<MapView> views = lineAdapter.getMapViews();
            for (Object view : views) {
                if (view != null) {
                    ((MapView) view).onPause();
                }
            }
        }
    }

    /**
     * Resumes the main map and each map view the line adapter holds.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        if (lineAdapter != null) {
            Set<MapView> views = lineAdapter.getMapViews();
            for (Object view : views) {
                if (view != null) {
                    ((MapView) view).onResume();
                }
            }
        }
    }

    /**
     * The main map and every adapter map view write their state into the same outState bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);

        if (lineAdapter != null) {
            Set<MapView> views = lineAdapter.getMapViews();
            for (Object view : views) {
                if (view != null) {
                    ((MapView) view).onSaveInstanceState(outState);
                }
            }
        }
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
     * and request callbacks change loadLayout through it. Only the empty state also shows
     * emptyLayout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    loadLayout.showLoading(slidingLayout);
                    break;
                case MSG_SHOW_CONTENT:
                    loadLayout.showContent(slidingLayout);
                    break;
                case MSG_SHOW_EMPTY:
                    loadLayout.showEmpty(slidingLayout);
                    emptyLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_SHOW_ERROR:
                    loadLayout.showError(slidingLayout);
                    break;
            }
        }
    };

    /**
     * Marker controller for the line points; the constructor inflates a map item layout and keeps
     * references to its image and text views.
     */
    class TeamMarkerOverlay extends AbstractMapController {
        private View itemView;
        private ImageView markerImage;
        private TextView unitNameText;
        private TextView priceText;
        private TextView countText;

        public TeamMarkerOverlay(Context context, MapView mapView, Drawable marker) {
            super(context, mapView, marker);
            itemView = View.inflate(context, R.layout.rent_house_map_item, null);

            markerImage = (ImageView) itemView.findViewById(R.id.rent_house_map_image);
            unitNameText = (TextView) itemView.findViewById(R.id.rent_house_map_unit_name);
            priceText = (TextView) itemView.findViewById(R.id.rent_house_map_price);
            countText = (TextView) itemView.findViewById(R.id.rent_house_map_count);
        }

        @Override
        protected View createInfoView(Marker marker) {
            // Parses the marker title as an int and then returns null, so no custom info view is
            // supplied.
            int index = Integer.valueOf(marker.getTitle());

            return null;
        }

        @Override
        public void onLocated(AMapLocation location) {

        }

        @Override
        public void onLocationFailed() {

        }

        @Override
        public void onCenterMoved(LatLng position, boolean markerMoved) {
            super.onCenterMoved(position, markerMoved);
        }

        @Override
        public void onMapClick(LatLng pos) {
            super.onMapClick(pos);

        }

        @Override
        protected void onMarkerClicked(Marker marker) {

            // the marker title holds the index into entry.getInfo()
            Intent intent = new Intent(LookHouseMapFragment.this.getContext(), LookHouseTeamMapDetailActivity.class);
            // The title is parsed to an index into entry's info list. For example, title "2" opens
            // the detail for the third point, passing its topic and line id as strings.
            intent.putExtra("title", "" + (entry.getInfo().get(Integer.valueOf(marker.getTitle()))).getTopic());
            intent.putExtra("id", "" + (entry.getInfo().get(Integer.valueOf(marker.getTitle()))).getLine_id());
            LookHouseMapFragment.this.startActivity(intent);
        }

        @Override
        protected void onInfoWindowClicked(Marker marker) {

        }
    }

    /**
     * Set by loadData and never cleared, so the automatic first load happens at most once per
     * fragment instance.
     */
    private boolean dataLoaded = false;
    /**
     * Holds the latest value from setUserVisibleHint, which onActivityCreated reads to decide
     * whether to start loading.
     */
    private boolean visibleHint = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHint = isVisibleToUser;

        // Skips loading while rootView is still null, leaving onActivityCreated to start the load
        // once the views exist.
        if (isVisibleToUser && !dataLoaded && rootView != null) {
            initMap();
            loadData(0);
        }
    }
}
