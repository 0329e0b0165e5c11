/*
 * Lets the user set a new password by typing it twice, then sends it to one of two server calls,
 * chosen by the source extra read in onCreate. init finds the views, routes clicks and focus
 * changes to this activity, and shows or hides each clear icon as its field fills or empties. A
 * submit click runs validateInput, which stores the pwd and confirmPwd fields that onClick then
 * encodes with PhoneCodec. The reset flow also sends the encoded phone and the code taken from the
 * extras. When a reply carries a non-null entry, that message is shown in hintView and the screen
 * closes 800 ms later.
 */
package com.ralsanex.calculator.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.MainActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.mine.util.NoticeTool;
import com.ralsanex.calculator.mine.util.PhoneCodec;
import com.ralsanex.calculator.mine.util.UserApi;
import com.ralsanex.calculator.util.KeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPwdActivity extends BaseActivity implements View.OnFocusChangeListener {
	private TextView hintView;
	private LinearLayout pwdRow;
	private RelativeLayout pwdRowRight;
	private LinearLayout confirmRow;
	private RelativeLayout confirmRowRight;
	private EditText pwdEdit;
	private EditText confirmEdit;
	private ImageView cleanPwdButton;
	private ImageView cleanConfirmButton;
	private TextView submitButton;
	/**
	 * Row padding in pixels. It is computed once in init and applied again by highlightTab after
	 * every background change.
	 */
	private int verticalPadding, horizontalPadding;

	/* Data */
	private String pwd;
	private String confirmPwd;
	/**
	 * phone and code stay null unless the starting Intent carries ARG_PHONE and ARG_CODE, and only
	 * the arg_source_find_pwd flow sends them.
	 */
	private String phone;
	private String code;
	/**
	 * Defaults to empty so the switch in onClick still has a value when no arg_source extra is
	 * given. A value that matches neither case makes submit do nothing after validation.
	 */
	private String source = "";

	@Override
	protected int getRootLayoutId() {
		return R.layout.activity_setting_pwd;
	}

	@Override
	protected void initView() {
	}

	/*****************
	 * Specific Functions
	 *******************/
	@Override
	protected void init() {
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 15 dp becomes 30 px at density 2.0. The int
		// cast drops any fraction; for example, 12 dp at density 1.5 gives exactly 18.
		verticalPadding = (int) TypedValue.applyDimension(1, 15, getResources().getDisplayMetrics());
		horizontalPadding = (int) TypedValue.applyDimension(1, 12, getResources().getDisplayMetrics());
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("设置密码");
		((ImageView) findViewById(R.id.backButton)).setOnClickListener(this);
		hintView = (TextView) findViewById(android.R.id.hint);
		pwdRow = (LinearLayout) findViewById(R.id.ll_pwd);
		confirmRow = (LinearLayout) findViewById(R.id.ll_confirm);
		pwdRowRight = (RelativeLayout) findViewById(R.id.rl_pwd_R);
		confirmRowRight = (RelativeLayout) findViewById(R.id.rl_confirm);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		pwdEdit.setOnFocusChangeListener(this);
		confirmEdit = (EditText) findViewById(R.id.et_confirm);
		confirmEdit.setOnFocusChangeListener(this);
		cleanPwdButton = (ImageView) findViewById(R.id.cleanFpwd);
		cleanPwdButton.setOnClickListener(this);
		cleanConfirmButton = (ImageView) findViewById(R.id.cleanSpwd);
		cleanConfirmButton.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.buttonSubmit);
		submitButton.setOnClickListener(this);

		//设置监听,改变清除按钮状态
		pwdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					cleanPwdButton.setVisibility(View.INVISIBLE);
				}else{
					cleanPwdButton.setVisibility(View.VISIBLE);
				}
			}
		});

		confirmEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					cleanConfirmButton.setVisibility(View.INVISIBLE);
				}else{
					cleanConfirmButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.buttonSubmit:
				// validateInput must run first, because it stores the trimmed pwd and confirmPwd
				// read on the next lines. When it returns false it has already shown its own error
				// notice.
				if (validateInput()) {
					final String pwdEnc = PhoneCodec.encode(pwd);
					final String pwdConfirmEnc = PhoneCodec.encode(confirmPwd);
					// Only the two source values below send a request. Any other value, including
					// the empty default, leaves the click with no effect.
					switch (source) {
						case "arg_source_find_pwd":
							UserApi.resetPassword(this, PhoneCodec.encode(phone), code, pwdEnc, pwdConfirmEnc, new ResponseHandler() {

								@Override
								public void onSuccess(JSONObject response) {
									// The reply is turned into a string here and parsed again
									// inside the posted task. A blank string skips all handling.
									final String responseStr = response.toString().trim();
									postTask(new Runnable() {
										@Override
										public void run() {
											if(!TextUtils.isEmpty(responseStr)){
												try {
													JSONObject baseJson = new JSONObject(responseStr);
													{
														// Only a reply whose entry key is present and not
														// JSON null counts as success. Otherwise nothing is
														// shown and the screen stays open.
														if (baseJson != null && !baseJson.isNull("entry")) {
															String msg = baseJson.optString("entry");
															NoticeTool.show(SettingPwdActivity.this, hintView, msg, NoticeTool.NoticeType.CORRECT);
															// The 800 ms delay keeps the notice visible before
															// MainActivity is started and this screen is closed.
															hintView.postDelayed(new Runnable() {
																@Override
																public void run() {
																	Intent intent = new Intent(SettingPwdActivity.this, MainActivity.class);
																	startActivity(intent);
																	// isFinishing stops the keyboard from being hidden
																	// and finish from running again if the activity is
																	// already closing, for example after the back button
																	// was pressed during the delay.
																	if (!isFinishing()) {
																		KeyboardUtils.hideKeyboard(SettingPwdActivity.this,  getWindow().getDecorView().getWindowToken());
																		finish();
																	}
																}
															}, 800);
														}
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}

										}
									});
								}

								@Override
								public boolean onFailure(String result, String message) {
									return false;
								}

								@Override
								public void onFinish() {

								}
							});
							break;
						case "arg_init_pwd":
							// The first-time flow sends only the encoded password. Unlike the
							// reset flow, it does not start MainActivity; it only finishes this
							// activity.
							UserApi.setPassword(this, pwdEnc, new ResponseHandler() {
								@Override
								public void onSuccess(final JSONObject response) {
									postTask(new Runnable() {
										@Override
										public void run() {

											final String responseStr = response.toString().trim();

											if(!TextUtils.isEmpty(responseStr)) {
												try {
													JSONObject baseJson = new JSONObject(responseStr);
													{
														if (baseJson != null && !baseJson.isNull("entry")) {
															String msg = baseJson.optString("entry");
															NoticeTool.show(SettingPwdActivity.this, hintView, msg, NoticeTool.NoticeType.CORRECT);
															hintView.postDelayed(new Runnable() {
																@Override
																public void run() {
																	if(!isFinishing()){
																		KeyboardUtils.hideKeyboard(SettingPwdActivity.this, getWindow().getDecorView().getWindowToken());
																		finish();
																	}
																}
															}, 800);
														}
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									});
								}

								@Override
								public boolean onFailure(String result, String message) {
									return false;
								}

								@Override
								public void onFinish() {

								}
							});
							break;
					}
				}
				break;
			case R.id.cleanFpwd:
				// Clearing the text also hides this clear icon, through the watcher set up in
				// init, and focus returns to the emptied field.
				pwdEdit.setText("");
				pwdEdit.requestFocus();
				break;
			case R.id.cleanSpwd:
				confirmEdit.setText("");
				confirmEdit.requestFocus();
				break;
			case R.id.backButton:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * The checks run in order and stop at the first failure: empty password, then empty
	 * confirmation, then mismatch. Both values are trimmed first, so "abc " and "abc" count as
	 * equal and a field of only spaces counts as empty.
	 */
	private boolean validateInput() {
		pwd = pwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			NoticeTool.show(SettingPwdActivity.this, hintView, "请输入密码", NoticeTool.NoticeType.ERR);
			return false;
		}
		confirmPwd = confirmEdit.getText().toString().trim();
		if (TextUtils.isEmpty(confirmPwd)) {
			NoticeTool.show(SettingPwdActivity.this, hintView, "请输入确认密码", NoticeTool.NoticeType.ERR);
			return false;
		}
		if (!pwd.equals(confirmPwd)) {
			NoticeTool.show(SettingPwdActivity.this, hintView,"两次新密码输入不一致，请重新输入", NoticeTool.NoticeType.ERR);
			return false;
		}
		return true;
	}

	/**
	 * Extras are read after super.onCreate. Missing extras leave phone and code null and source
	 * empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.hasExtra("ARG_PHONE")) {
			phone = intent.getStringExtra("ARG_PHONE");
		}
		if (intent.hasExtra("ARG_CODE")) {
			code = intent.getStringExtra("ARG_CODE");
		}
		if (intent.hasExtra("arg_source")) {
			source = intent.getStringExtra("arg_source");
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus is ignored, so only the field that gains focus changes the highlight.
		if (!hasFocus) {
			return;
		}
		switch (v.getId()) {
			case R.id.et_pwd:
				highlightTab(1);
				break;
			case R.id.et_confirm:
				highlightTab(2);
				break;
			default:
				break;
		}
	}

	/**
	 * Tab 1 highlights the password row and tab 2 the confirmation row, and the other row gets its
	 * plain background. Any hint notice is hidden as soon as a field gains focus.
	 */
	private void highlightTab(int i) {
		hintView.setVisibility(View.GONE);
		// LinearLayout 设置了padding时，此处需要重新设置一遍，否则选中时padding会被重置为0
		switch (i) {
			case 1:
				pwdRow.setBackgroundResource(R.drawable.ic_enroll_look_input_select_l);
				pwdRowRight.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
				confirmRow.setBackgroundResource(R.drawable.mine_rb_l);
				confirmRowRight.setBackgroundResource(R.drawable.mine_rb);
				break;
			case 2:
				pwdRow.setBackgroundResource(R.drawable.mine_lt_l);
				pwdRowRight.setBackgroundResource(R.drawable.mine_rt);
				confirmRow.setBackgroundResource(R.drawable.ic_enroll_look_input_select_l);
				confirmRowRight.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
				break;
			default:
				break;
		}
		pwdRow.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		confirmRow.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
	}
}
