/*
 * Shows one house-viewing route on a 2D map screen. It reads the route id and title from intent
 * extras, or from a data URI whose query can override the route id and city. It then posts an
 * encrypted request for the route's details and fills the list, header texts and map markers from
 * the parsed MapKftInfoBean. Network callbacks hand UI work to postTask, and the activity forwards
 * each lifecycle call to the MapView. The sign-up and phone buttons read the loaded info to open
 * enrolment or a dial prompt, and list rows open a house detail by hid.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.houseservice.adapter.KftMapAdapter;
import com.ralsanex.calculator.houseservice.bean.MapKftInfoBean;
import com.ralsanex.calculator.houseservice.bean.NewHouseInfo;
import com.ralsanex.calculator.houseservice.data.ConditionParser;
import com.ralsanex.calculator.houseservice.view.HouseMarkerRenderer;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.HttpManager;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.util.LocationManager;
import com.ralsanex.calculator.util.map.AbstractMapController;
import com.ralsanex.calculator.view.dialog.DialPrompt;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class LookHouseTeamMapDetailActivity extends BaseActivity implements
		View.OnClickListener, LocationManager.OnLocationListener {
    private String title;
    private MapKftInfoBean info;
    private List<NewHouseInfo> houses = new ArrayList<NewHouseInfo>();
    private TextView nameView, timeView, personView, loadingView, numberView;
    private Button phoneButton;
    private LinearLayout callLayout;
    private RelativeLayout mainLayout;
    private KftMapAdapter adapter;
    private ListView listView;
    /**
     * Starts as the app's default city code. A city query parameter in the intent's data URI
     * replaces it.
     */
    private String city = LejuApplication.defaultCityCode;
    /**
     * Route id sent as the request's id parameter. It comes from the id extra and can be
     * overridden by the URI's routeid.
     */
    private String routeId;
    private Call call;
    private HouseMarkerOverlay overlay;
    private MapView mapView;
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			numberView.setVisibility(View.GONE);
		}
    };
    private EncryptedRequester request = null;

    @Override
    protected String getUMengTagName() {
        return UMengActivity.PageTag.SEARCHHOUSE_MAP.title;
    }
    private void initMapAndRequest() {
        Drawable marker_bg = getResources().getDrawable(R.drawable.ic_map_marker_bg);
        overlay = new HouseMarkerOverlay(this, mapView, marker_bg);
        // The map starts at the overlay's area zoom, centred on the app's stored city coordinates,
        // before any route data arrives.
        int areaZoom = overlay.getAreaZoom();
        //设置地图缩放和中心
        overlay.setZoom(areaZoom);
        overlay.setCenter(LejuApplication.cityLatitude, LejuApplication.cityLongitude);
        // One requester is built here and reused by requestData. Its callbacks route view changes
        // through postTask so they run on the UI thread.
        request = new EncryptedRequester(LookHouseTeamMapDetailActivity.this, new ResponseHandler() {
            @Override
			public void onFinish() {
                // onFinish hides the inline loading text, while the failure and success paths
                // close the loading dialog that requestData opened.
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }

            @Override
			public boolean onFailure(String code, String message) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                    }
                });
                return false;
            }

            @Override
			public void onSuccess(JSONObject response) {
                // Parsing runs on the callback's own thread; only the view updates are posted.
                info = ConditionParser.parseKftInfo(response.toString());
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                        // A new adapter built around the parsed info replaces the one that
                        // initView set on the list.
                        adapter = new KftMapAdapter(LookHouseTeamMapDetailActivity.this,info);
                        listView.setAdapter(adapter);
                        nameView.setText(title);
                        timeView.setText("出发日期：" + info.getApply_end_time());
                        personView.setText(info.getApply_count() + "");
                        //设置地图小区信息
                        overlay.setIconProvider(new HouseMarkerRenderer(
                                LookHouseTeamMapDetailActivity.this));
                        // Markers are placed only when the route lists houses. The 40dp padding
                        // keeps edge markers away from the map border; for example, it is 80 px on
                        // a screen with density 2.
                        if (info.getHouse() != null && info.getHouse().size() > 0) {
                            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                            overlay.setPadding(margin);
                            overlay.setData(info.getHouse(), false, false);
                        }

                        // A non-empty activity name from the response replaces the title taken
                        // from the intent.
                        if (!TextUtils.isEmpty(info.getActivity_name())) {
                            setTitleMsg(info.getActivity_name());
                        }
                    }
                });
            }
        });
    }

    /**
     * 解析intent
     */
    private void parseIntent() {
    	
        // Only a launch carrying a data URI is handled here. Extras-based launches keep the values
        // that init read.
        Intent intent = getIntent();
        if (null != intent) {
            Uri uri = intent.getData();
            if (null != uri) {
                // 1.线路id
                if (uri.getBooleanQueryParameter("routeid", false)) {
                    routeId = Uri.decode(uri.getQueryParameter("routeid"));
                }
                // 2.城市信息
                if (uri.getBooleanQueryParameter("city", false)) {
                    city = Uri.decode(uri.getQueryParameter("city"));
                }
                // A URI launch always gets this fixed title, replacing any title extra.
                title = "看房团";
                setTitleMsg(title);
            }
        }
    }
    
    @Override
    public void onLocated(AMapLocation location) {

    }

    @Override
    public void onLocationFailed() {

    }
    private void requestData() {
        // Sends the city and route id. The loading dialog opens after the request is posted and is
        // closed by onSuccess or onFailure.
        request.putParam("city", city);
        request.putParam("id", routeId);
        request.postEncrypted(ApiUrls.lineInfoUrl);
        showLoadDialog(1);
    }
    
    /**
     * hide loading
     */
    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 在地图上显示楼盘的marker
     */
    class HouseMarkerOverlay extends AbstractMapController {
        private View poplayout;
        private ImageView popimage;
        private TextView popUnitName;
        private TextView poppriceView;
        private TextView countView;
        /**
         * The popup layout is inflated and its views are looked up once, when the overlay is
         * built.
         */
        public HouseMarkerOverlay(Context context, MapView mapView, Drawable defaultMarker) {
            super(context, mapView, defaultMarker);
            poplayout = View.inflate(context, R.layout.rent_house_map_item, null);
            popUnitName = (TextView) poplayout
                    .findViewById(R.id.rent_house_map_unit_name);
            poppriceView = (TextView) poplayout
                    .findViewById(R.id.rent_house_map_price);
            countView = (TextView)poplayout.findViewById(R.id.rent_house_map_count);
            popimage = (ImageView) poplayout.findViewById(R.id.rent_house_map_image);
        }

        @Override
        protected View createInfoView(final Marker marker) {
            int id = Integer.valueOf(marker.getTitle());
            return null;
        }

        @Override
        public void onLocated(AMapLocation location) {
        }

        @Override
        public void onCenterChanged(double centerLng, double centerLat) {
            super.onCenterChanged(centerLng, centerLat);
        }

        @Override
        public void onCenterMoved(LatLng centerLatLng, boolean canScale) {
            super.onCenterMoved(centerLatLng, canScale);
        }

        @Override
        public void onLocationFailed() {
        }
        @Override
        protected void onInfoWindowClicked(Marker marker) {
        }
        @Override
        protected void onMarkerClicked(Marker marker) {
        }
    }
	@Override
	protected void init() {
		// Reads the title and route id extras. A data URI handled later by parseIntent can
		// overwrite both.
		title=getIntent().getStringExtra("title");
		routeId=getIntent().getStringExtra("id");
		setTitleMsg(title);
		adapter=new KftMapAdapter(this,info);
		info=new MapKftInfoBean();
	}
	@Override
	protected void initView() {
		loadingView=(TextView) findViewById(R.id.activity_kft_map_detail_tv_loading); 
		numberView=(TextView) findViewById(R.id.activity_kft_map_detail_tv_number); 
		nameView=(TextView) findViewById(R.id.pop_kft_map_tv_name); 
		timeView=(TextView) findViewById(R.id.pop_kft_map_tv_time); 
		personView=(TextView) findViewById(R.id.pop_kft_map_tv_person); 
		phoneButton=(Button) findViewById(R.id.fg_look_house_team_btn_phone); 
		callLayout=(LinearLayout) findViewById(R.id.pop_kft_map_ll_call);
		listView=(ListView) findViewById(R.id.pop_kft_map_listview); 
		mainLayout=(RelativeLayout) findViewById(R.id.pop_kft_map_rl_main);
		listView.setAdapter(adapter);
		callLayout.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		// The list height is fixed at three rows: the first row is measured unconstrained and its
		// height is multiplied by 3. For example, a 60 px row gives a 180 px list.
		View listItem=adapter.getView(0, null, listView);
		listItem.measure(0, 0);
		int listItemHeight=listItem.getMeasuredHeight();
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,listItemHeight*3);
		listView.setLayoutParams(params);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes info.getHouse() directly, so rows must be in the same order
				// as the house list.
				if(info!=null&&info.getHouse().size()>0){
					Intent intent=new Intent(LookHouseTeamMapDetailActivity.this,NewHouseDetailInfoActivity.class);
					intent.putExtra("hid", info.getHouse().get(position).getHid());
					startActivity(intent);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id._back:
			finish();
			break;

		case R.id.pop_kft_map_ll_call:
			if(info!=null){
				// Builds the route text by joining house names with the 、 separator and then
				// dropping the trailing one. For example, names A and B give "A、B、", which becomes
				// "A、B". An empty house list leaves the text empty.
				String line = "";
				if(info.getHouse()!=null){
					for(MapKftInfoBean.HouseEntity houseEntity : info.getHouse()){
						line=line+houseEntity.getName()+"、";
					}
					if(!TextUtils.isEmpty(line)){
						line = line.substring(0, line.length()-"、".length());
					}
				}
				// Each extra is concatenated with "" so enrolment always receives strings. The
				// title is the one shown in the header.
				Intent intent = new Intent(LookHouseTeamMapDetailActivity.this, EnrollLookHouseActivity.class);
				intent.putExtra("a_id", "" + info.getActivity_id());
				intent.putExtra("line_id", info.getId() + "");
				intent.putExtra("title", title + "");
				intent.putExtra("line", line + "");
				intent.putExtra("time", info.getApply_end_time() + "");
				startActivity(intent);
				AnalyticsEvents.trackBusRouteClick(LookHouseTeamMapDetailActivity.this, "立即报名", title);
			}
			break;
		case R.id.fg_look_house_team_btn_phone:
			// Nothing happens until the loaded info carries a non-empty phone number.
			if(info!=null&&!TextUtils.isEmpty(info.getPhone())){
				DialPrompt.showDialPrompt(LookHouseTeamMapDetailActivity.this, info.getPhone());
				AnalyticsEvents.trackTelService(LookHouseTeamMapDetailActivity.this, "看房团", info.getPhone(), "", "");
			}
			break;
		default:
			break;
		}
	}
	public void loadRouteData() {
		// parseIntent must run before requestData so that any URI values for city and route id go
		// into the request.
		parseIntent();
		requestData();
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_look_house_team_detail_map);
        // The map view is found and given onCreate before initMapAndRequest builds the overlay on
        // it.
        mapView = (MapView) findViewById(R.id.activity_kft_map_detail);
        mapView.onCreate(savedInstanceState);
        initMapAndRequest();
        // initView runs before loadRouteData so the list and header views exist when the request's
        // callbacks update them.
        initView();
        loadRouteData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView must receive each activity lifecycle call. onDestroy also cancels the stored
        // HTTP call.
        mapView.onDestroy();
        HttpManager.cancel(call);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
