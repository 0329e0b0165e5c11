/*
 * Base activity that lets subclasses share content through two bottom popup menus, sending each
 * tapped option to Sina Weibo, WeChat friends or timeline, QQ, QQ Zone, SMS or a collection
 * callback. A subclass passes a listener to showShareList or showShareListV2. On a tap, the click
 * handler asks that listener for a map of fields ("content", "url", "title", "app_icon",
 * "appname") for the chosen SHARE_TYPE_* code, and builds the platform request from that map.
 * onCreate must run first: it inflates and wires both menus, prepares the screenshot folder, and
 * creates ShareUtils, the WeChat API handle and the QQ objects that the handler uses. The Weibo
 * and WeChat fields are stored in instance fields, so a later share reuses earlier values when the
 * listener returns null.
 */
package com.ralsanex.calculator.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.util.CommonUtils;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.util.ShareUtils;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class WeiboShareActivity extends BaseActivity{
	/**
	 * Key used both to create the WeChat API handle in onCreate and to register with it in
	 * regToWX.
	 */
	public static final String WEIXIN_API_KEY="YOUR_WEIXIN_APP_ID";
	/**
	 * Codes passed to onShareTypeSelected so the listener knows which target was tapped and can
	 * return matching fields.
	 */
	public  static final int SHARE_TYPE_SINA_WEIBO=1;
	public  static final int SHARE_TYPE_WEIXIN_FRIEND=2;
	public  static final int SHARE_TYPE_WEIXIN_LINETIME=3;
	public  static final int SHARE_TYPE_SMS = 4;
	public  static final int SHARE_TYPE_QQ = 5;
	public  static final int SHARE_TYPE_QQZONE = 6;
	public  static final int SHARE_TYPE_COLLECTION = 7;
	public  static final int SHARE_TYPE_WEIMI = 8;
	/**
	 * Static, so every instance shares it; each call to initQQShare replaces it.
	 */
	public static QQAuth mQQAuth;
	private Tencent tencent = null;
	private ShareUtils shareUtils;
	private IWXAPI mApi;
	/**
	 * Static and set in each onCreate: the storage root, then getImgPath, then "shot/".
	 */
	private static String SCREEN_SHOT_FILE_PATH;
	private static final String SCREEN_SHOT_FILE_NAME = "shot.jpg";
	
	public View shareListLayout;
	private PopupWindow mShareListWin;

	/**
	 * The returned map may be null; the Weibo and WeChat branches then fall back to fields set by
	 * earlier calls.
	 */
	public interface onShareTypeSelecedtListener{
		/**
		 * 当某个分享选项被选中时的回调，参数为 SHARE_TYPE_* 之一
		 * @param share_Type
		 */
		public Map<String, String> onShareTypeSelected(int share_Type);
	}
	/**
	 * Set by showShareList, showShareListV2 or setShareTypeSelectedListener; the click handler
	 * reads it on every tap.
	 */
	private onShareTypeSelecedtListener mShareTypeSelectedListener;
	private PopupWindow mShareListWinV2;
	/**
	 * @param mShareTypeSelectedListener the mShareTypeSelectedListener to set
	 */
	protected void setShareTypeSelectedListener(
			onShareTypeSelecedtListener mShareTypeSelectedListener) {
		this.mShareTypeSelectedListener = mShareTypeSelectedListener;
	}
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
	/**
	 * One handler serves the buttons of both popup menus and tells them apart by view id.
	 */
	public View.OnClickListener onShareSelectListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_weibo: {
				hideShareList();
				if (mShareTypeSelectedListener != null) {
					Map<String, String> temp = mShareTypeSelectedListener
							.onShareTypeSelected(SHARE_TYPE_SINA_WEIBO);
					if (temp != null) {
						shareToWeiboContent = temp.get("content");
						if(!TextUtils.isEmpty(shareToWeiboContent) && shareToWeiboContent.indexOf("?ljmf_source=") == -1 && shareToWeiboContent.indexOf("&ljmf_source=") == -1){
							if(shareToWeiboContent.indexOf("?") != -1){
								shareToWeiboContent += "&ljmf_source=android_share";
							}else{
								shareToWeiboContent += "?ljmf_source=android_share";
							}
						}
						
						String userName = temp.get("activityName");
					}
				}
				// Runs even when there is no listener or map, sending whatever shareToWeiboContent
				// holds from the deprecated showShareList or an earlier tap.
				ShareUtils.ShareMessage msg = new ShareUtils.ShareMessage();
				msg.setText(shareToWeiboContent);
				shareUtils.shareToWeibo(WeiboShareActivity.this,msg);
			}
				break;
			case R.id.share_weixin:
			case R.id.share_weixin_timeline: {
				hideShareList();
				if (mShareTypeSelectedListener != null) {
					Map<String, String> temp = mShareTypeSelectedListener
							.onShareTypeSelected(v.getId() == R.id.share_weixin ? SHARE_TYPE_WEIXIN_FRIEND
									: SHARE_TYPE_WEIXIN_LINETIME);
					if (temp != null) {
						weixinUrl = temp.get("url");
						if(!TextUtils.isEmpty(weixinUrl) && weixinUrl.indexOf("?ljmf_source=") == -1 && weixinUrl.indexOf("&ljmf_source=") == -1){
							if(weixinUrl.indexOf("?") != -1){
								weixinUrl += "&ljmf_source=android_share";
							}else{
								weixinUrl += "?ljmf_source=android_share";
							}
						}
						weixinTitle = temp.get("title");
						shareToWeiXinContent = temp.get("content");
						shareToWeiXinAppUrl = temp.get("app_icon");
					}
				}
				// Starts as a friend share and switches to the friend circle only for the timeline
				// button.
				ShareUtils.WXType type = ShareUtils.WXType.TO_FRIENDS;
				ShareUtils.WebShareContent wsc = new ShareUtils.WebShareContent(type);
				if(v.getId() == R.id.share_weixin_timeline){
					wsc.setType(ShareUtils.WXType.TO_FRIEND_CIRCLE);
				}
                wsc.setTitle(weixinTitle);
                wsc.setUrl(weixinUrl);
                wsc.setDescription(shareToWeiXinContent);
                // The thumbnail is set only when an icon URL was given.
                if(!TextUtils.isEmpty(shareToWeiXinAppUrl)) {
                    wsc.setThumbUrl(shareToWeiXinAppUrl);
                }
                shareUtils.shareToWechat(WeiboShareActivity.this,wsc);
				break;
			}
			case R.id.share_qq:{
				hideShareList();
				if (mShareTypeSelectedListener != null) {
					Map<String, String> temp = mShareTypeSelectedListener
							.onShareTypeSelected(SHARE_TYPE_QQ);
					if (temp != null) {
						String shareToQQContent = temp.get("content");
						
						// Unlike Weibo and WeChat, QQ sends nothing unless both the listener and
						// its map are present.
						Bundle params = new Bundle();  
						params.putString("title", temp.get("title"));
						String url = temp.get("url");
						if(!TextUtils.isEmpty(url) && url.indexOf("?ljmf_source=") == -1 && url.indexOf("&ljmf_source=") == -1){
							if(url.indexOf("?") != -1){
								url += "&ljmf_source=android_share";
							}else{
								url += "?ljmf_source=android_share";
							}
						}
						params.putString("targetUrl", url);
						
						params.putString("summary", temp.get("content"));
						
						String appIconUrl = temp.get("app_icon");
						// A missing or empty "app_icon" falls back to a fixed image address.
						if (!TextUtils.isEmpty(appIconUrl)) {
							params.putString("imageUrl", appIconUrl);						
						}else{
							params.putString("imageUrl", "http://img.example/share_icon.png");
						}
						params.putString("appName", temp.get("appname"));
						// req_type is 1 and cflag comes from mExtarFlag, which is 0 here.
						params.putInt("req_type", 1);
						params.putInt("cflag", mExtarFlag);
						mQQShare.shareToQQ(WeiboShareActivity.this, params, listener);
					}
				}
			}
			break;
			case R.id.share_qqzone:{
				hideShareList();
				if (mShareTypeSelectedListener != null) {
					Map<String, String> temp = mShareTypeSelectedListener
							.onShareTypeSelected(SHARE_TYPE_QQZONE);
					if (temp != null) {
						String shareToQQContent = temp.get("content");
						
						final Bundle params = new Bundle();
		                params.putInt("req_type", 1);
		                params.putString("title", temp.get("title"));
		                params.putString("summary", temp.get("content"));
		                String url = temp.get("url");
		                if(!TextUtils.isEmpty(url) && url.indexOf("?ljmf_source=") == -1 && url.indexOf("&ljmf_source=") == -1){
		                	if(url.indexOf("?") != -1){
		                		url += "&ljmf_source=android_share";
		                	}else{
		                		url += "?ljmf_source=android_share";
		                	}
		                }
		                params.putString("targetUrl", url);
		                // QQ Zone takes a list of image addresses; this branch always puts exactly
		                // one in it, the icon or the fixed fallback.
		                ArrayList<String> imageUrls = new ArrayList<String>();
		                String imageUrl=temp.get("app_icon");
		                if(!TextUtils.isEmpty(imageUrl)){
		                	imageUrls.add(imageUrl);	                	
		                }else{
		                	imageUrls.add("http://img.example/share_icon.png");
		                }
		                params.putStringArrayList("imageUrl", imageUrls);
		                tencent.shareToQzone(WeiboShareActivity.this, params, listener);
					}
				}
			}
			break;
			// The popups stay open here, and the returned map is ignored; the listener does all
			// the work for this type.
			case R.id.share_collection:{
				if (mShareTypeSelectedListener != null) {
					mShareTypeSelectedListener
					.onShareTypeSelected(SHARE_TYPE_COLLECTION);
				}
			}
			break;
			case R.id.share_sms:{
				hideShareList();
				// Stays null when there is no listener or map; sendSms is then called with null
				// content and a null first argument.
				String content = null;
				if (mShareTypeSelectedListener != null) {
					Map<String, String> temp = mShareTypeSelectedListener
							.onShareTypeSelected(SHARE_TYPE_SMS);
					if (temp != null) {
						content = temp.get("content");
					}
				}
				ShareUtils.sendSms(getApplicationContext(),
						null,
						content);
			}
			break;
			default:
				break;
			}
		}
	};
	private String weixinUrl;
	private String shareToWeiXinContent;
	private String shareToWeiboContent;
	private String weixinTitle;
	private String shareToWeiXinAppUrl;

	/**
	 * Shared by the QQ and QQ Zone shares; only success shows a toast, while errors and cancels do
	 * nothing.
	 */
	IUiListener listener = new IUiListener() {
			
			@Override
			public void onError(UiError uiError) {
				
				
			}
			
			@Override
			public void onComplete(Object response) {
				showToast("发送成功，谢谢您的支持!");
				
			}

			@Override
			public void onCancel() {
				
			}
		};
	private QQShare mQQShare;
	/**
	 * Passed as the "cflag" value in every QQ share; no other code here changes it.
	 */
	private int mExtarFlag = 0x00;
	/**
	 * QQ初始化
	 */
	private void  initQQShare()
	{
		// Both objects are built with the same app id; mQQShare is only created when QQAuth
		// returns an instance.
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", this);
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		if (mQQAuth != null){
			mQQShare = new QQShare(this, mQQAuth.getQQToken());
		}
	}
	private void regToWX() {
		// The guard skips registration when no API handle exists.
		if (mApi != null) {
			mApi.registerApp(WEIXIN_API_KEY);
		}
	}
	
	@Override
	public void onStart() {
		// Registration is repeated on every start, before the superclass runs, and again once in
		// onCreate after the handle is made.
		regToWX();
		super.onStart();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The second menu has only the Weibo and two WeChat buttons.
		View v2 = inflater.inflate(R.layout.pop_share_list_layout_v2, null);
		v2.findViewById(R.id.share_weibo).setOnClickListener(onShareSelectListener);
		v2.findViewById(R.id.share_weixin).setOnClickListener(onShareSelectListener);
		v2.findViewById(R.id.share_weixin_timeline).setOnClickListener(onShareSelectListener);
		
		shareListLayout = inflater.inflate(R.layout.pop_share_list_layout, null);
		shareListLayout.findViewById(R.id.share_weibo).setOnClickListener(onShareSelectListener);
		shareListLayout.findViewById(R.id.share_weixin).setOnClickListener(onShareSelectListener);
		shareListLayout.findViewById(R.id.share_weixin_timeline).setOnClickListener(onShareSelectListener);
		shareListLayout.findViewById(R.id.share_sms).setOnClickListener(onShareSelectListener);
		shareListLayout.findViewById(R.id.share_collection).setOnClickListener(onShareSelectListener);
		shareListLayout.findViewById(R.id.share_qq).setOnClickListener(onShareSelectListener);
		shareListLayout.findViewById(R.id.share_qqzone).setOnClickListener(onShareSelectListener);
		shareListLayout.findViewById(R.id.share_weimi).setOnClickListener(onShareSelectListener);
		shareListLayout.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideShareList();
			}
		});
		mShareListWin = new PopupWindow(shareListLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Both popups are full width, sit on a translucent black background, take focus and ignore
		// outside touches.
		mShareListWin.setBackgroundDrawable(new ColorDrawable(0x90000000));
		mShareListWin.setFocusable(true);
		mShareListWin.setOutsideTouchable(false);
		
		mShareListWinV2 = new PopupWindow(v2, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mShareListWinV2.setBackgroundDrawable(new ColorDrawable(0x90000000));
		mShareListWinV2.setFocusable(true);
		mShareListWinV2.setOutsideTouchable(false);
		
		// Gives a path under the storage root, e.g.
		// "<storage root>/Android/data/com.ralsanex.calculator/files/shot/". The folder is created only when
		// external storage is reported.
		String storagePath = CommonUtils.getExternalStoragePath();
		// Without external storage the path begins with "/Android/data/..." and no folder is
		// created.
		SCREEN_SHOT_FILE_PATH = (storagePath != null ? storagePath : "") + getImgPath(this) + "shot/";
		if (storagePath != null) {
			File tempFile = new File(SCREEN_SHOT_FILE_PATH);
			if(!tempFile.exists()) {
				tempFile.mkdirs();
			}
		}
		
		// Created before any tap, because the Weibo and WeChat branches and onActivityResult call
		// it.
		shareUtils = new ShareUtils(this);
		
		//微信注册
		mApi = WXAPIFactory.createWXAPI(this, WEIXIN_API_KEY, true);
        regToWX();
        
        //QQ分享
        initQQShare();
	}
	@Override
	protected void initView() {
		
	}

	@Override
	protected void init() {
		
	}
	
	/**
	 * 设置分享内容，不显示分享弹出框
	 * 
	 * @param shareToWeiboContent
	 *            分享到新浪微博显示的内容
	 * @param shareToWeiXinContent
	 *            分享到微信好友显示的内容
	 */
	@Deprecated
	protected void showShareList(String shareToWeiboContent,
			String shareToWeiXinContent) {
		// Stores only the Weibo and WeChat text plus default title and URL from resources, and
		// shows no popup; nothing changes while the second menu is showing.
		if (mShareListWinV2 != null && !mShareListWinV2.isShowing()) {
			this.shareToWeiboContent = shareToWeiboContent;
			this.shareToWeiXinContent = shareToWeiXinContent;
			this.weixinTitle=getString(R.string.share_to_weibo_title);
			this.weixinUrl=getString(R.string.share_url_community_to_weixin);
		}
	}

	/**
	 * 回调到调用该方法的activity 获取数据
	 * 
	 * @param listener
	 */
	protected void showShareListV2(onShareTypeSelecedtListener listener) {
		// The listener is stored even when null, but the menu opens only for a non-null one, so
		// taps always find a listener after it opens.
		this.mShareTypeSelectedListener = listener;
		if (mShareTypeSelectedListener != null) {
			mShareListWinV2.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 显示分享弹出框
	 * 
	 * @param listener
	 */
	protected void showShareList(onShareTypeSelecedtListener listener) {
		this.mShareTypeSelectedListener = listener;
		if (mShareTypeSelectedListener != null) {
			// Anchored to the decor view at the bottom with no offset.
			mShareListWin.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 隐藏分享弹出框
	 */
	protected void hideShareList() {
		// Checks both menus, so this closes whichever one is open.
		if (mShareListWin != null && mShareListWin.isShowing()) {
			mShareListWin.dismiss();
		}
		if (mShareListWinV2 != null && mShareListWinV2.isShowing()) {
			mShareListWinV2.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 200 with any non-null data sends the stored Weibo text again; resultCode is
		// not checked.
		if (requestCode == 200 && data != null) {
			ShareUtils.ShareMessage msg = new ShareUtils.ShareMessage();
			msg.setText(shareToWeiboContent);
			shareUtils.shareToWeibo(this,msg);
		}
	}
	public String getImgPath(Context context) {
		// For example "/Android/data/<package name>/files/" with the platform separator, later
		// placed after the storage root.
		String path = "/Android/data/" + context.getPackageName() + java.io.File.separator +
				"files" + java.io.File.separator;
		return path;
	}
	
	/**
	 * 按照指定路径保存截屏图片
	 */
	private boolean savePic(String filePath) {
		// True only after the bitmap is written and flushed; false after any file error, and the
		// bitmap is recycled either way.
		boolean result = false;
		// 获取截屏原图
		Bitmap screenShotSrc = takeScreenShot() ;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filePath);
			if (null != fos) {
				// Android ignores the quality value for PNG, so 90 has no effect.
				screenShotSrc.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				result = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Recycled in finally, so the bitmap is freed on failure as well as on success.
			if (screenShotSrc != null) {
				screenShotSrc.recycle();
			}
		}

		return result;
	}

	/**
	 * 把布局对应的View转换成Bitmap；即截掉屏幕所看到的图片
	 */
	private Bitmap takeScreenShot() {
		// 获取当前Activity的根布局。
		View view = getWindow().getDecorView();
		// 启用绘图缓存
		view.setDrawingCacheEnabled(true);
		//生成Bitmap
		view.buildDrawingCache();
		// This bitmap belongs to the drawing cache and is only valid until the cache is destroyed
		// below.
		Bitmap ret = view.getDrawingCache();

		//截掉状态栏
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is the status bar height, e.g. a frame of (0, 75, 1080,
		// 1920) gives 75.
		int statusBarHeight = frame.top;
		Logger.debug("TAG", ""+statusBarHeight);
		// Crops the status bar off before the cache is destroyed, e.g. starting at y=75 with width
		// 1080 and height 1920 − 75 = 1845.
		ret = Bitmap.createBitmap(ret, 0, statusBarHeight, frame.right - frame.left ,frame.bottom - statusBarHeight);

		//销毁缓存信息
		view.destroyDrawingCache();
		return ret;
	}
	
	
	
}
