/*
 * Keeps a stored copy of the interest-rate configuration current. It sends a GET with the locally
 * stored latest stamp (or a fixed default) plus fixed site, ctl and act parameters. On success it
 * saves the whole response under interestStr together with its latest value, but only when that
 * value is larger than the stored one.
 */
package com.ralsanex.calculator.mine;

import android.content.Context;

import com.ralsanex.calculator.http.PlainRequester;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.util.PreferenceHelper;

import org.json.JSONObject;

/**
 * 获取利率信息
 */
public class InterestConfigFetcher{

	public void requestInterestConfig(final Context activity) {
		ResponseHandler handler = new ResponseHandler() {
			public boolean onFailure(String resultCode, String message) {
				return true;
			}

			public void onSuccess(JSONObject json) {
				// A response without latest reads as 0, which is below the default and anything
				// stored, so it is not saved.
				int newLatest = json.optInt("latest");
				int localLatest = PreferenceHelper.getInt("latest", 20130116);
				//服务器版本比本地新时保存
				if (localLatest < newLatest) {
					PreferenceHelper.putInt("latest", newLatest);
					PreferenceHelper.putString("interestStr", json.toString());
				}
			}

			public void onFinish() {
			}
		};
		PlainRequester requester = new PlainRequester(activity, handler);
		int oldLatest = PreferenceHelper.getInt("latest", 20130116);
		requester.putParam("latest", String.valueOf(oldLatest));
		requester.putParam("site", "api");
		requester.putParam("ctl", "interest");
		requester.putParam("act", "i2");
		requester.get("");
	}
}
