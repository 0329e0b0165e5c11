/*
 * Runs the splash screen and sends the user onward after a delay. A Handler's message codes drive
 * each step. onCreate schedules them, and taps on the skip area or the ad image jump ahead early.
 * Message 3 records the status bar height, 4 and 1 open MainActivity, 2 opens the guide, and 0
 * opens whatever nextIntent holds. Each path that starts an activity also calls finish(), and
 * onDestroy removes the queued navigation messages before dropping the handler.
 */
package com.ralsanex.calculator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanex.calculator.ad.bean.AdStartBean;
import com.ralsanex.calculator.lib.util.CommonUtils;
import com.ralsanex.calculator.util.DataCollector;
import com.lejuglide.AdImageLoader;

import java.util.HashMap;
import java.util.Map;

public class WelcomActivity extends Activity implements View.OnClickListener {
	private ImageView adImage;// 广告图片
	private TextView secondsText;// 广告秒数
	private LinearLayout jumpLayout;// 跳过广告

	private AdStartBean adStart;
	private AdImageLoader glideHelper;
	/**
	 * Destination for the skip tap, the ad tap and message 0. onCreate points it at MainActivity
	 * before any message is queued, and the ad tap adds the "adlink" extra to it.
	 */
	private Intent nextIntent = null;

	private int splashDelayMs = 3000;
	private int countdownSeconds = 3;
	/**
	 * Set once the ad is tapped, so a later message 0 does not start a second activity on top of
	 * the one the tap opened.
	 */
	private boolean adClicked = false;
	private AdImageLoader.OnImageLoadListener adListener = new AdImageLoader.OnImageLoadListener() {};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (!adClicked) {
					startActivity(nextIntent);
					finish();
				}
				break;
			case 1:
				// Countdown tick: starting from 3, the first two ticks show 2 and 1, and the third
				// reaches 0 and opens MainActivity.
				countdownSeconds = countdownSeconds - 1;
				if (countdownSeconds > 0) {
					secondsText.setText(countdownSeconds + "");
					// Each tick schedules the next one a second later until the count reaches
					// zero.
					handler.sendEmptyMessageDelayed(1, 1000);
				} else {
					nextIntent = new Intent(getApplicationContext(),
							MainActivity.class);
					startActivity(nextIntent);
					finish();
				}
				break;
			case 2:
				Intent guideIntent = new Intent(getApplicationContext(),
						GuideActivity.class);
				startActivity(guideIntent);
				finish();
				break;
			case 3:
				// 记录状态栏高度
				Rect rect = new Rect();
				// rect.top is the space above the window's visible frame, which is the height the
				// status bar takes.
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				LejuApplication.statusBarHeight = rect.top;
				break;
			case 4:
				Intent intent = new Intent(WelcomActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	private boolean adLoaded = false;

	public void initViews() {
		adImage = (ImageView) findViewById(R.id.welcome_image_ad);
		jumpLayout = (LinearLayout) findViewById(R.id.welcome_ll_jump);
		secondsText = (TextView) findViewById(R.id.welcome_tv_seconds);
		secondsText.setOnClickListener(this);
		adImage.setOnClickListener(this);
		secondsText.setText(countdownSeconds + "");
		jumpLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.welcome_ll_jump:
			// Queued navigation messages are removed first, so the timed route cannot start
			// another activity after this tap has already left.
			handler.removeMessages(0);
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(4);
			startActivity(nextIntent);
			finish();
			break;
		case R.id.welcome_image_ad:
			// A tap counts only for a loaded ad with a link that has not been tapped yet. It
			// cancels the timed route and opens nextIntent carrying the link.
			if ((adStart != null) && !TextUtils.isEmpty(adStart.getLink())
					&& !TextUtils.isEmpty(adStart.getType() + "") && adLoaded
					&& !adClicked) {
				adClicked = true;
				handler.removeMessages(0);
				handler.removeMessages(1);
				nextIntent.putExtra("adlink", adStart.getLink());
				startActivity(nextIntent);
				finish();
				// 统计点击事件
				Map<String, String> params = new HashMap<String, String>();
				params.put("table", "ljmf_ae_click");
				params.put("city", LejuApplication.defaultCityCode);
				params.put("ad_link", adStart.getLink());
				params.put("position", "启动页广告");
				params.put("photo_type", adStart.getType() + "");
				// The click is reported only when a default city code is known.
				if (!TextUtils.isEmpty(LejuApplication.defaultCityCode)) {
					DataCollector.uploadGatherData(getApplicationContext(),
							params);
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Activity brought to front from an existing task: close the splash screen
		if((getIntent().getFlags()&Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
			finish();
		}else{
			setContentView(R.layout.activity_welcome);
			initViews();
			nextIntent = new Intent(this, MainActivity.class);

			// The status bar height is recorded at 500 ms, before message 4 (or 2, the guide, on the
			// first start of this version: GuideActivity writes the version it showed) leaves at 1000 ms.
			handler.sendEmptyMessageDelayed(3, 500);
			// This is null when no version was ever stored, and null never equals the app version,
			// so the guide (message 2) is chosen.
			String guideVersion = getSharedPreferences("leju", MODE_PRIVATE).getString("GuideAct", null);
			handler.sendEmptyMessageDelayed(CommonUtils.getVersionName(this).equals(guideVersion) ? 4 : 2, 1000);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the image loader and drops its listener together.
		if (glideHelper != null) {
			glideHelper.release();
			glideHelper = null;
			adListener = null;
		}
		// Queued navigation messages are removed before the handler reference is cleared.
		if (handler != null) {
			handler.removeMessages(0);
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(4);
			handler = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (glideHelper != null) {
			glideHelper.pause();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (glideHelper != null) {
			glideHelper.resume();
		}
	}
}
