/*
 * An account screen that loads the user's profile from the server, shows it, and routes edits and
 * avatar changes. If the user is logged in, onCreate fetches the profile, parses it into an
 * AccountInfo, and posts fillData to redraw the views. onCreateView inflates the layout, binds
 * every tap to onClick and creates the picture popup. Profile edits come back to onActivityResult
 * as request 4, and avatar capture chains camera (1) or gallery (3) into a crop (2).
 * handleCropResult then saves the cropped image and uploads it on a background thread. Most
 * profile rows ignore taps until accountInfo has been loaded.
 */
package com.ralsanex.calculator.mine.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.lib.image.ImageLoaderUtil;
import com.ralsanex.calculator.lib.view.AlertViewDialog;
import com.ralsanex.calculator.mine.SelectPicturePopup;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.mine.util.PhoneCodec;
import com.ralsanex.calculator.mine.util.UserApi;
import com.ralsanex.calculator.view.WebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账号
 */
public class MyAccountActivity extends BaseActivity {

	private Context context;
	private TextView nameView;
	private TextView phoneView;
	private TextView mailView;
	private ImageView avatarView;
	private TextView logoutButton;
	private RelativeLayout nameLayout, phoneLayout, changeLayout, iconLayout;
	private SelectPicturePopup photoHelper;
	/**
	 * Target file for the camera: it sits in external storage, and its name is fixed when the
	 * activity is constructed. Case 1 of onActivityResult crops this same file.
	 */
	private File photoFile = new File(Environment.getExternalStorageDirectory(),
			createImageFileName());

	private UserBean userBean = UserBean.getInstance();

	private Drawable avatarDrawable;

	/**
	 * 个人信息
	 */
	private AccountInfo accountInfo;
	/**
	 * Reused for every editor screen launched from onClick.
	 */
	private Intent intent;

	/**
	 * The quoted 'IMG' is literal text in the pattern, so the name is IMG_ followed by date and
	 * time digits and ".jpg".
	 */
	private String createImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		String format = "'IMG'_yyyyMMdd_HHmmss";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date) + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passed as both crop width and height, so the result is 150 by 150.
		int outputSize = 150;// 150*150
		switch (requestCode) {
		case 1:
			// Only a successful capture is cropped, because photoFile holds a picture only in that
			// case.
			if (resultCode == RESULT_OK) {
				cropImage(Uri.fromFile(photoFile), outputSize);
			}
			break;
		case 2:
			// The crop result carries the bitmap itself in its extras, because cropImage sets
			// return-data.
			if (data != null) {
				handleCropResult(data);
			}
			break;
		case 3:
			if (data != null) {
				// The picked image's URI goes to the same crop step as a camera photo.
				cropImage(data.getData(), outputSize);
			}
			break;
		// For request 4, resultCode says which field changed: 5 is the nickname, 6 is the phone
		// number and 7 is the email. A missing or empty "arg_data" leaves everything unchanged.
		case 4:// 修改个人信息
			String value = "";
			if (data != null) {
				if (data.hasExtra("arg_data")) {
					value = data.getStringExtra("arg_data");
				}
				if (!TextUtils.isEmpty(value)) {
					switch (resultCode) {
					case 5:// 昵称
						userBean.setUserName(value);
						nameView.setText(value);
						UserBean.saveOrUpdata(userBean);
						break;
					case 6:// 手机号
						// The view shows a masked number, while UserBean keeps both the plain
						// number and its encoded form before being saved.
						phoneView.setText(PhoneCodec.maskMiddle(value));
						accountInfo.phone = value;
						userBean.setMobile(value);
						userBean.setEncryptMobile(PhoneCodec.encode(value));
						UserBean.saveOrUpdata(userBean);
						break;
					case 7:// 邮箱
						// The email only updates the view and accountInfo; UserBean is not
						// touched.
						mailView.setText(value);
						accountInfo.email = value;
						break;
					}
				}
			}
			break;
		}
	}

	/**
	 * 裁剪图片
	 * 
	 * @param imageUri
	 *            图片资源Uri
	 * @param size
	 *            图片大小
	 */
	private void cropImage(Uri imageUri, int size) {
		// Asks a system crop activity for a square crop (aspect 1:1) of size by size pixels. The
		// bitmap is returned under "data" to request code 2.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		try {// 适配系统的裁剪应用异常
			startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null extras mean no cropped image came back, and only a toast is shown. Otherwise the bitmap
	 * becomes PNG bytes, is written into the cache, read back, Base64-encoded and passed to
	 * UserApi.uploadAvatar.
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// Kept on the activity for later use; the visible avatar is handled by uploadAvatar,
			// which receives avatarView.
			avatarDrawable = new BitmapDrawable(photo);
			final byte[] bytes = bitmapToBytes(photo);
			String path = getApplication().getCacheDir().getAbsolutePath() + "/avatar";
			final File avatarDir = new File(path);
			// The directory is created on the calling thread before the worker writes into it.
			if (!avatarDir.exists()) {
				avatarDir.mkdirs();
			}
			// File I/O and the upload run off the calling thread; each new crop overwrites the
			// same avatar.jpg.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						File file = new File(avatarDir, "avatar.jpg");
						FileOutputStream fos = new FileOutputStream(file);
						fos.write(bytes);
						fos.flush();
						fos.close();
						String absPath = file.getAbsolutePath();
						String strURL = "file://" + absPath;
						Uri imageUri = Uri.parse(strURL);
						URL url = new URL(strURL);
						URLConnection conn = url.openConnection();
						// 获取文件类型
						String picType = "image/png";
						FileInputStream inputStream = new FileInputStream(absPath);
						ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
						byte[] buffer = new byte[10 * 1024];
						int len = 0;
						while ((len = inputStream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, len);
						}
						inputStream.close();
						byte[] picArray = outputStream.toByteArray();
						outputStream.close();
						// NO_WRAP keeps the encoded image on one line with no inserted line
						// breaks.
						String pic = Base64.encodeToString(picArray, Base64.NO_WRAP);
						// "image/png" splits into "image" and "png", so picType becomes "png".
						if (!TextUtils.isEmpty(picType) && picType.contains("/")) {
							String[] pics = picType.split("/");
							if (pics.length > 0) {
								picType = pics[1];
							}
						}
						UserApi.uploadAvatar(MyAccountActivity.this, avatarView, pic, picType);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			showToast("取消了上传图片");
		}
	}

	/**
	 * PNG is lossless, so the quality argument of 100 does not change the output; a null bitmap
	 * yields an empty array.
	 */
	public byte[] bitmapToBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (bm != null) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		}
		return baos.toByteArray();
	}

	@Override
	protected void fillData() {
		super.fillData();
		if (accountInfo != null) {
			ImageLoaderUtil.displayWithPlaceholder(avatarView, accountInfo.headUrl, R.mipmap.mine_user_def);
			nameView.setText(accountInfo.username);
			// The phone is shown with its middle masked, and only when present.
			if (!TextUtils.isEmpty(accountInfo.phone)) {
				phoneView.setText(PhoneCodec.maskMiddle(accountInfo.phone));
			}

			mailView.setText(accountInfo.email);
		}
	}

	@Override
	protected String getUMengTagName() {
		return UMengActivity.PageTag.MINE_MY_ACCOUNT.title;
	};

	@Override
	protected void init() {
		setTitleMsg("我的账号");
	}

	@Override
	protected void initView() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The profile rows act only after accountInfo has been loaded; until then a tap does
		// nothing.
		switch (v.getId()) {
		case R.id.my_count_icon:
			photoHelper.show(this.getWindow().getDecorView(), this);
			break;
		case R.id.activity_mine_account_rl_phone: {
			if (accountInfo != null) {
				String mobile = UserBean.getInstance().getMobile();
				// With no stored mobile, the user is sent to bind one; otherwise the current
				// number is verified first. Both flows return as request 4.
				if (TextUtils.isEmpty(mobile)) {
					intent = new Intent(context, EditActivity.class);
					intent.putExtra("arg_title", "绑定手机号");
					intent.putExtra("arg_type", "arg_type_third_bind");
					startActivityForResult(intent, 4);
				} else {
					intent = new Intent(context, EditActivity.class);
					intent.putExtra("arg_title", "校验原手机号");
					intent.putExtra("arg_type", "arg_type_verify_bind");
					startActivityForResult(intent, 4);
				}

			}
			break;
		}
		case R.id.activity_mine_account_rl_mail: {// 邮箱
			if (accountInfo != null) {
				intent = new Intent(context, ModifyUserInfoActivity.class);
				intent.putExtra("arg_title", "邮箱");
				intent.putExtra("email", accountInfo.email);
				intent.putExtra("ARG_TYPE", "arg_email");
				startActivityForResult(intent, 4);
			}
			break;
		}
		case R.id.activity_mine_account_rl_change: {// 更改密码
			if (accountInfo != null) {
				String mobile = UserBean.getInstance().getMobile();
				if (TextUtils.isEmpty(mobile)) {// 若为第三方账号，未绑手机号
					intent = new Intent(context, EditActivity.class);
					intent.putExtra("arg_title", "绑定手机号");
					intent.putExtra("arg_type", "arg_type_third_bind");
					startActivityForResult(intent, 4);
				} else if (TextUtils.isEmpty(accountInfo.isPwd) || "0".equals(accountInfo.isPwd)) {// 若已绑手机号，但未设置密码
					Intent intent = new Intent(context, SettingPwdActivity.class);
					intent.putExtra("arg_source", "arg_init_pwd");
					startActivity(intent);
				} else if ("1".equals(accountInfo.isPwd)) {// 若已绑手机号，已设置密码
					intent = new Intent(context, ModifyPwdActivity.class);
					startActivityForResult(intent, 4);
				}
			}
			break;
		}
		case R.id.activity_mine_account_rl_name: {// 昵称
			if (accountInfo != null) {
				intent = new Intent(context, ModifyUserInfoActivity.class);
				intent.putExtra("arg_title", "昵称");
				intent.putExtra("ARG_TYPE", "arg_nick");
				// Prefers the locally stored nickname and falls back to the server's username when
				// it is empty.
				String nickName = UserBean.getInstance().getUserName();
				if (TextUtils.isEmpty(nickName)) {
					nickName = accountInfo.username;
				}
				intent.putExtra("nick", nickName);
				startActivityForResult(intent, 4);
			}
			break;
		}
		case R.id.view_select_picture_tv_take:
			Intent getCameraImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes straight into photoFile, which case 1 then crops.
			getCameraImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(getCameraImage, 1);
			break;
		case R.id.view_select_picture_tv_pick:
			Intent getImage = new Intent(Intent.ACTION_PICK, null);
			// A gallery pick returns as request 3 with the image URI in the result's data.
			getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(getImage, 3);
			break;
		case R.id.account_btn_logout:
			new AlertViewDialog.AlertViewBuilder(this).setMessage("确认退出吗?")
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 退出时清空用户名的缓存
							UserBean.getInstance().clean();
							// Clears the cached user and the web session before closing the
							// screen.
							WebViewActivity.clearSession(MyAccountActivity.this);
							finish();
							dialog.dismiss();
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Nothing is fetched for a logged-out user, so accountInfo stays null and every profile
		// row stays inert.
		if (UserBean.getInstance().isLogin()) {
			UserApi.fetchUserInfo(this, new ResponseHandler() {
				@Override
				public void onSuccess(JSONObject json) {
					String str = json.toString().trim();
					if (!TextUtils.isEmpty(str)) {
						try {
							JSONObject jsonObject = new JSONObject(str);
							// A missing or null "entry" posts no redraw.
							if (jsonObject != null && !jsonObject.isNull("entry")) {
								JSONObject jsonEntry = jsonObject.optJSONObject("entry");
								if (jsonEntry != null) {
									accountInfo = new AccountInfo();
									if (!jsonEntry.isNull("bindlist")) {
										JSONArray jsonArrayBind = jsonEntry.optJSONArray("bindlist");
										if (jsonArrayBind != null && jsonArrayBind.length() > 0) {
											// Only sizes the array to the bind list's length;
											// BindItem has no fields, and the elements stay null.
											accountInfo.bindList = new AccountInfo.BindItem[jsonArrayBind.length()];
										}
									}
									// Each field is copied only when its key is present and not
									// null; absent fields stay null, except isPwd.
									if (!jsonEntry.isNull("uid")) {
										accountInfo.uid = jsonEntry.optString("uid");
									}
									if (!jsonEntry.isNull("username")) {
										accountInfo.username = jsonEntry.optString("username");
									}
									if (!jsonEntry.isNull("phone")) {
										accountInfo.phone = jsonEntry.optString("phone");
									}
									if (!jsonEntry.isNull("email")) {
										accountInfo.email = jsonEntry.optString("email");
									}
									if (!jsonEntry.isNull("gender")) {
										accountInfo.gender = jsonEntry.optString("gender");
									}
									if (!jsonEntry.isNull("realname")) {
										accountInfo.realname = jsonEntry.optString("realname");
									}
									if (!jsonEntry.isNull("is_pwd")) {
										accountInfo.isPwd = jsonEntry.optString("is_pwd");
									}
									if (!jsonEntry.isNull("headurl")) {
										accountInfo.headUrl = jsonEntry.optString("headurl");
									}
								}
								// Posted even when "entry" was not an object; fillData then finds
								// accountInfo unchanged.
								postTask(new Runnable() {
									@Override
									public void run() {
										fillData();
									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFinish() {
				}

				@Override
				public boolean onFailure(String code, String message) {
					return false;
				}
			});
		}
	}

	/**
	 * Profile fields parsed from the "entry" object of the fetch response.
	 */
	class AccountInfo {

		public BindItem[] bindList;
		public String uid;
		public String username;
		public String phone;
		public String email;
		public String gender;
		public String realname;
		/**
		 * Starts as "", which the password row handles the same as "0".
		 */
		public String isPwd = "";
		public String headUrl;

		class BindItem {
		}
	}

	@Override
	protected View onCreateView() {
		// Set here because onClick and the popup need it, and the other methods read it only after
		// this method has run.
		context = this;
		View view = getLayoutInflater().inflate(R.layout.activity_mine_account_layout, null);

		avatarView = (ImageView) view.findViewById(R.id.iv_user_icon);
		nameView = (TextView) view.findViewById(R.id.activity_mine_account_tv_name);

		phoneView = (TextView) view.findViewById(R.id.activity_mine_account_tv_phone);

		mailView = (TextView) view.findViewById(R.id.activity_mine_account_tv_mail);

		iconLayout = (RelativeLayout) view.findViewById(R.id.my_count_icon);
		iconLayout.setOnClickListener(this);
		phoneLayout = (RelativeLayout) view.findViewById(R.id.activity_mine_account_rl_phone);
		phoneLayout.setOnClickListener(this);
		view.findViewById(R.id.activity_mine_account_rl_mail).setOnClickListener(this);
		nameLayout = (RelativeLayout) view.findViewById(R.id.activity_mine_account_rl_name);
		nameLayout.setOnClickListener(this);
		changeLayout = (RelativeLayout) view.findViewById(R.id.activity_mine_account_rl_change);
		changeLayout.setOnClickListener(this);
		logoutButton = (TextView) view.findViewById(R.id.account_btn_logout);
		logoutButton.setOnClickListener(this);

		// Its take and pick buttons are handled by onClick, because show receives this activity as
		// the listener.
		photoHelper = new SelectPicturePopup(context);

		// The fetch has normally not answered yet, so this call usually changes nothing.
		fillData();
		return view;
	}

}
