/*
 * Implements the change-password screen with three fields: the original password, the new password
 * and its confirmation. init looks up the views, registers this activity as focus and click
 * listener, and converts the paddings, so it must run before any focus or click event. Focusing a
 * field calls setStepStyle, which highlights that field and gives the other two their plain
 * backgrounds. Submit runs checkInputs; if it passes, the original and new passwords are encoded
 * with PhoneCodec.encode and sent through UserApi.updatePassword, and the keyboard is hidden. A
 * successful reply shows its "entry" text and closes the page after a delay, while a failure with
 * a message shows that message in noticeView.
 */
package com.ralsanex.calculator.mine.ui;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.mine.util.NoticeTool;
import com.ralsanex.calculator.mine.util.PhoneCodec;
import com.ralsanex.calculator.mine.util.UserApi;
import com.ralsanex.calculator.util.KeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**@description 修改密码*/
public class ModifyPwdActivity extends BaseActivity implements View.OnFocusChangeListener{
	private TextView noticeView, submitButton;// 提示信息、提交按钮
	private LinearLayout originPwdLayout, pwdLayout, confirmLayout;//外轮廓线背景:原密码、新密码、确认密码
	private RelativeLayout originPwdRight, pwdRight, confirmRight;//内轮廓线背景:原密码、新密码、确认密码
	private EditText originPwdEdit, pwdEdit, confirmEdit;// 输入框:原密码、新密码、确认密码
	/**
	 * Filled by checkInputs and read by submit only after it returns true; a field after the first
	 * failing check is not read and keeps its previous value.
	 */
	private String originPwd, pwd, confirmPwd;// 原密码、新密码、确认密码
	/**
	 * Pixel values converted in init from 15 dp and 12 dp; at density 2.0 they become 30 and 24,
	 * and the int cast drops any fraction.
	 */
	private int verticalPadding,horizontalPadding;// 上下padding、左右padding

	// 重置输入框样式
	private void setStepStyle(int i) {
		noticeView.setVisibility(View.GONE);
		switch (i) {
		case 1://用户输入原密码
			originPwdLayout.setBackgroundResource(R.drawable.ic_enroll_look_input_select_l);
			originPwdRight.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
			pwdLayout.setBackgroundResource(R.drawable.mine_c_lb_l);
			pwdRight.setBackgroundResource(R.drawable.mine_c_rb);
			confirmLayout.setBackgroundResource(R.drawable.mine_rb_l);
			confirmRight.setBackgroundResource(R.drawable.mine_rb);
			break;
		case 2://用户输入新密码
			originPwdLayout.setBackgroundResource(R.drawable.mine_lt_l);
			originPwdRight.setBackgroundResource(R.drawable.mine_rt);
			pwdLayout.setBackgroundResource(R.drawable.ic_enroll_look_input_select_l);
			pwdRight.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
			confirmLayout.setBackgroundResource(R.drawable.mine_rb_l);
			confirmRight.setBackgroundResource(R.drawable.mine_rb);
			break;
		case 3://用户输入确认密码
			originPwdLayout.setBackgroundResource(R.drawable.mine_lt_l);
			originPwdRight.setBackgroundResource(R.drawable.mine_rt);
			pwdLayout.setBackgroundResource(R.drawable.mine_c_lt);
			pwdRight.setBackgroundResource(R.drawable.mine_c_rt);
			confirmLayout.setBackgroundResource(R.drawable.ic_enroll_look_input_select_l);
			confirmRight.setBackgroundResource(R.drawable.ic_enroll_look_input_select);
			break;
		default:
			break;
		}
		// Setting a background resource can replace a view's padding with the drawable's own, so
		// the padding is applied again after every restyle.
		originPwdLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		pwdLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		confirmLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
	}

	/**
	 * Checks in order: original non-empty, new non-empty, confirmation non-empty, new equals
	 * confirmation; it stops at the first failure and shows only that message. Values are trimmed
	 * first, so "  " counts as empty. Example: "abc", "12", "13" passes the first three checks and
	 * fails on the mismatch.
	 */
	private boolean checkInputs() {
		boolean flag = true;
		originPwd = originPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(originPwd)) {
			flag = false;
			NoticeTool.show(this, noticeView, "请输入原始密码", NoticeTool.NoticeType.ERR);
		} else {
			pwd = pwdEdit.getText().toString().trim();
			if (TextUtils.isEmpty(pwd)) {
				flag = false;
				NoticeTool.show(this, noticeView, "请输入密码", NoticeTool.NoticeType.ERR);
			} else {
				confirmPwd = confirmEdit.getText().toString().trim();
				if (TextUtils.isEmpty(confirmPwd)) {
					flag = false;
					NoticeTool.show(this, noticeView, "请输入确认密码", NoticeTool.NoticeType.ERR);
				} else {
					if (!pwd.equals(confirmPwd)) {
						flag = false;
						NoticeTool.show(this, noticeView, "两次新密码输入不一致，请重新输入", NoticeTool.NoticeType.ERR);
					}
				}
			}
		}
		return flag;
	}


	@Override
	protected int getRootLayoutId() {
		return R.layout.activity_modify_pwd;
	}

	@Override
	protected void init() {
		verticalPadding=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
		horizontalPadding=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		((TextView) findViewById(R.id.tv_title)).setText("设置密码");
		((ImageView) findViewById(R.id.backButton)).setOnClickListener(this);
		// The notice line uses the framework id android.R.id.hint from this activity's layout.
		noticeView = (TextView) findViewById(android.R.id.hint);
		originPwdLayout = (LinearLayout) findViewById(R.id.ll_origin_pwd);
		originPwdRight = (RelativeLayout) findViewById(R.id.rl_original_pwd_R);
		pwdLayout = (LinearLayout) findViewById(R.id.ll_pwd);
		pwdRight = (RelativeLayout) findViewById(R.id.rl_pwd_R);
		confirmLayout = (LinearLayout) findViewById(R.id.ll_confirm);
		confirmRight = (RelativeLayout) findViewById(R.id.rl_confirm);
		originPwdEdit = (EditText) findViewById(R.id.et_original_pwd);
		originPwdEdit.setOnFocusChangeListener(this);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		pwdEdit.setOnFocusChangeListener(this);
		confirmEdit = (EditText) findViewById(R.id.et_confirm);
		confirmEdit.setOnFocusChangeListener(this);
		submitButton = (TextView) findViewById(R.id.buttonSubmit);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void initView() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.buttonSubmit:
			if (checkInputs()) {
				// Only the encoded forms of the original and new passwords are sent; the
				// confirmation is used only for local comparison.
				UserApi.updatePassword(this, PhoneCodec.encode(originPwd), PhoneCodec.encode(pwd), new ResponseHandler() {
					
					@Override
					public void onSuccess(final JSONObject result) {
						// Reply handling is passed to postTask instead of touching the views
						// directly inside the callback.
						postTask(new Runnable() {
							@Override
							public void run() {
								// The reply is serialised and parsed again; the page closes only
								// if "entry" is present and non-empty.
								String res = result.toString().trim();
								if (!TextUtils.isEmpty(res)) {
									try {
										JSONObject jsonObj = new JSONObject(res);
										if (jsonObj != null && !jsonObj.isNull("entry")) {
											String msg = jsonObj.optString("entry");
											if (!TextUtils.isEmpty(msg)) {
												NoticeTool.show(ModifyPwdActivity.this, noticeView, msg, NoticeTool.NoticeType.CORRECT);
												// Closes after 800 ms so the success notice can show
												// first; the call is skipped if the activity is
												// already finishing.
												if (!isFinishing()) {
													finishDelayed(800);
												}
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
					public void onFinish() {

					}

					@Override
					public boolean onFailure(String code, final String message) {
						// Returns true only when message is non-empty and has been shown here. An
						// empty message shows nothing on this page.
						boolean dealByOwn = false;
						if (!TextUtils.isEmpty(message)) {
							postTask(new Runnable() {
								@Override
								public void run() {
									NoticeTool.show(ModifyPwdActivity.this, noticeView, message, NoticeTool.NoticeType.ERR);
								}
							});
							dealByOwn = true;
						}
						return dealByOwn;
					}
				});
				// Runs as soon as the request is issued, without waiting for the reply, and only
				// when validation passed.
				KeyboardUtils.hideKeyboard(this, getWindow().getDecorView().getWindowToken());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus restyles; the field that loses focus is restyled by the gaining
		// field's call.
		if (hasFocus) {
			switch (v.getId()) {
			case R.id.et_original_pwd:
				setStepStyle(1);
				break;
			case R.id.et_pwd:
				setStepStyle(2);
				break;
			case R.id.et_confirm:
				setStepStyle(3);
				break;
			default:
				break;
			}
		}
	}

}
