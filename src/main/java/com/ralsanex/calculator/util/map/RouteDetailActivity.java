/*
 * Screen listing step-by-step route directions passed in the launching Intent: step texts under
 * "detail", per-step walk or bus flags under "detailFlag", and destination and distance strings.
 * init reads the extras before building the views, and the step list gets a start row in front and
 * an end row behind so the adapter can draw start and end icons.
 */
package com.ralsanex.calculator.util.map;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;

import java.util.ArrayList;

public class RouteDetailActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private RouteDetailAdapter adapter;
	private ArrayList<String> detailList;
	private ArrayList<String> detailFlagList;
	private String startPoint, endPoint, distance;
	private TextView myPositionView, distanceView;
	private Intent intent;

	@Override
	protected View onCreateView() {
		View v = View.inflate(this, R.layout.route_detail, null);
		setTitleMsg("路线详情");
		return v;
	}

	@Override
	protected void init() {
		intent = getIntent();
		if (intent != null) {
			detailList = intent.getStringArrayListExtra("detail");
			detailFlagList = intent.getStringArrayListExtra("detailFlag");
			startPoint = intent.getExtras().getString("start");
			endPoint = intent.getExtras().getString("end");
			distance = intent.getExtras().getString("distance");
		}
		initView();
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.routeDetailLv);
		listView.setDivider(null);
		myPositionView = (TextView) findViewById(R.id.route_myPosition);
		distanceView = (TextView) findViewById(R.id.route_distance);

		// The header shows a fixed my-position label followed by the destination; startPoint is
		// not used here.
		myPositionView.setText("我的位置->" + endPoint);
		distanceView.setText(distance);

		// Start and end rows are added only when steps exist; the flag list is not shifted, so the
		// adapter reads the flag for a row at its position minus one.
		if (detailList != null && detailList.size() > 0) {
			detailList.add(0, "起点（我的位置）");
			detailList.add(detailList.size(), "终点（" + endPoint + "）");
			adapter = new RouteDetailAdapter(this, detailList, detailFlagList);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back view closes the screen; other ids are ignored.
		switch (v.getId()) {
		case R.id._back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (intent != null) {
			intent = null;
		}
	}

}
