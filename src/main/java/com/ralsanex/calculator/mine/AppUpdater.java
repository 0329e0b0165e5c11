/*
 * Holds one shared copy of the app's update information and turns it into prompts. checkUpdate
 * posts an encrypted request to update/check.json, copies entry.android into the public fields and
 * sets updateStatus. It calls back only when the server version is newer than
 * LejuApplication.appVersion. showUpdateDialog reads those fields afterwards, so it needs a
 * finished check; before one, latestVersion is empty and the app counts as current. Accepting the
 * dialog passes webUrl to startApkDownload, while a forced update hides the close button and turns
 * the back key into leaving the app.
 */
package com.ralsanex.calculator.mine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.http.EncryptedRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.apkupdate.ApkUpdater;
import com.ralsanex.calculator.lib.util.EmptyChecks;
import com.ralsanex.calculator.lib.view.AlertViewDialog;
import com.ralsanex.calculator.mine.award.AwardDialog;
import com.ralsanex.calculator.util.AnalyticsEvents;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppUpdater implements ApkUpdater.UpdateListener {
	public interface UpdateCheckListener {
		public void onCheckResult(int status);
	}

	/**
	 * Created by the first getInstance call; the Context given then is kept for every later
	 * caller, whose own context argument is ignored.
	 */
	private static AppUpdater instance;
	private Context context; // 上下文对象
	private final String versionUpdateTitle = "版本更新";
	private boolean forceUpdate = false;
	public String latestVersion = "";  // 最新版本号
	public String webUrl = ""; // 最新版本的下载地址
	public String newFunctionNotice = ""; // 更新的新功能描述
	public boolean from91Market = false; // 是否是91市场更新
	public String updateTitle = ""; // 更新对话框的标题
	/**
	 * A response lacking entry or entry.android returns early, leaving this and every other field
	 * unchanged.
	 */
	public int updateStatus = 0; // 更新状态，0是检测失败或未检测，1是已获取更新信息
	private boolean cancelable = true;
	
	/**
	 * Static, so it can be called without an instance; it attaches the shared static
	 * downloadListener before starting.
	 */
	public static void startApkDownload(Context context, String url) {
		ApkUpdater apkUpdater = new ApkUpdater(context, url,
				R.drawable.ic_launcher, context.getString(R.string.app_name));
		apkUpdater.setListener(downloadListener);
		apkUpdater.start();
	}
	private AppUpdater(Context context) {
		this.context = context;
	}
	
	public static AppUpdater getInstance(Context context) {
		if (instance == null) {
			instance = new AppUpdater(context);
		}
		return instance;
	}
	private static ApkUpdater.UpdateListener downloadListener;
	/** 更新对话框 */
	AwardDialog updateDialog;

	/**
	 * For latestVersion "2.10" and appVersion "2.9" compareVersion is positive and the update
	 * dialog is built. For equal versions or an empty latestVersion the method returns, showing
	 * the up-to-date notice only when showWhenLatest is true.
	 */
	public void showUpdateDialog(Activity activity, boolean showWhenLatest) {
		if (TextUtils.isEmpty(latestVersion)
				|| compareVersion(latestVersion, LejuApplication.appVersion) <= 0) {
			if (showWhenLatest) {
				new AlertViewDialog.AlertViewBuilder(activity)
						.setTitle(R.string.mine_update_newest_notice)
						.setPositiveButton(R.string.button_positive,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
				Map<String, String> map = new HashMap<String, String>();
				map.put("service_m", "版本更新");
				map.put("update_v", "new");
				AnalyticsEvents.trackMySetting(context, map);
			}
			return;
		}

		String str = TextUtils.isEmpty(newFunctionNotice) ? context
				.getString(R.string.find_new_version_notice)
				: newFunctionNotice;
		updateDialog = new AwardDialog(activity);
		updateDialog.setHint(updateTitle);
		updateDialog.setContent(str);
		// Only forced updates lose the close button and get keyListener, so the back key cannot
		// simply dismiss the prompt.
		if (forceUpdate) {
			updateDialog.hideCloseButton();
			updateDialog.setOnKeyListener(keyListener); // 设置监听器
		}

		updateDialog.setListener(new AwardDialog.AwardListener() {
			@Override
			public void onCloseClick() {
				updateDialog = null;
				Map<String, String> map = new HashMap<String, String>();
				map.put("service_m", "版本更新");
				map.put("update_v", "0");
				AnalyticsEvents.trackMySetting(context, map);
			}

			@Override
			public void onActionClick() {
				updateDialog = null;
				// Uses webUrl from the latest successful check.
				startApkDownload(context, webUrl);
				Map<String, String> map = new HashMap<String, String>();
				map.put("service_m", "版本更新");
				map.put("update_v", "1");
				AnalyticsEvents.trackMySetting(context, map);
			}
		});

		updateDialog.show();
	}

	/** 强制更新时按返回键回到桌面并结束进程 */
	DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Returning true for every key marks all key events as handled, so none reach the
			// dialog's default back handling; only the back key's down event acts.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			return true;
		}
	};
	
	/**
	 * 检查版本更新
	 */
	public void checkUpdate(final UpdateCheckListener listener) {
		// 获取更新信息
		new EncryptedRequester(context,new ResponseHandler() {
			@Override
			public boolean onFailure(String resultCode, String message) {
				updateStatus = 0;
				return false;
			}

			@Override
			public void onSuccess(JSONObject json) {
				JSONObject entry = json.optJSONObject("entry");
				if (EmptyChecks.isEmpty(entry)) {
					return;
				}
				JSONObject android = entry.optJSONObject("android");
				if (EmptyChecks.isEmpty(android)) {
					return;
				}
				
				// Missing keys give an empty string or false, so a response without latest_version
				// counts as no update both here and in showUpdateDialog.
				latestVersion = android.optString("latest_version");
				webUrl = android.optString("web_url");
				from91Market = android.optBoolean("91_market");
				newFunctionNotice = android.optString("new_function");
				forceUpdate = android.optBoolean("force");
				updateTitle = android.optString("title");
				updateStatus = 1;
				
				// The listener hears nothing when the app is current or the request fails; when it
				// runs it receives updateStatus, set to 1 just above.
				if (listener != null && !TextUtils.isEmpty(latestVersion) && compareVersion(latestVersion, LejuApplication.appVersion) > 0) {
					postTask(new Runnable() {
						@Override
						public void run() {
							listener.onCheckResult(updateStatus);
						}
					});
				}
			}

			@Override
			public void onFinish() {
			}
		}).postEncrypted("update/check.json");
	}

	@Override
	public void onFinished(boolean status) {
		this.cancelable = status;
	}

	/** 按点分隔的各段比较版本号，纯数字段按数值比较 */
	private static int compareVersion(String a, String b) {
		// Splits on literal dots and walks the longer list, padding the shorter with "0", so "2.0"
		// and "2" compare equal; the first differing segment decides the sign.
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0";
			String q = i < y.length ? y[i] : "0";
			int c;
			// Digit-only segments compare as BigInteger, so "10" beats "9" and long digit runs
			// cannot overflow. Otherwise String.compareTo applies, so "1b" beats "1a" but "10a"
			// sorts below "9".
			if (p.matches("\\d+") && q.matches("\\d+")) {
				c = new java.math.BigInteger(p).compareTo(new java.math.BigInteger(q));
			} else {
				c = p.compareTo(q);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
