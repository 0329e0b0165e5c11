/*
 * Implements a one-field screen for editing a user profile value, where the "ARG_TYPE" extra
 * selects phone, nickname or email. onCreateView inflates the layout, stores the launching intent,
 * pre-fills the field and chooses the result code; init then reads that stored intent for the
 * title, so onCreateView must run first. Tapping the title bar's right button validates with
 * checkInput, builds parameters for the selected type and calls UserApi.changeUserInfo. On success
 * the reply's "entry" text is toasted, and the trimmed input is returned under "arg_data" with the
 * chosen result code before the page closes.
 */
package com.ralsanex.calculator.mine.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.http.ResponseHandler;
import com.ralsanex.calculator.mine.util.UserApi;
import com.ralsanex.calculator.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**@description 修改用户基本资料*/

public class ModifyUserInfoActivity extends BaseActivity implements TextWatcher {
	/**
	 * Set only when the launching intent has "ARG_TYPE"; the switches below compare it with
	 * "arg_phone", "arg_nick" and "arg_email".
	 */
	public String argType;
	private TextView hintView;
	private ImageView clearButton;
	private EditText inputEdit;
	private String inputText;
	/**
	 * 5 for nickname, 7 for email; for phone or any other type it keeps the default 0.
	 */
	private int resultCode;
	/**
	 * Assigned in onCreateView and read by init for the optional title.
	 */
	private Intent intent;
	
	/**
	 * 校验输入
	 */
	private boolean checkInput() {
		boolean flag = true;
		inputText = inputEdit.getText().toString().trim();
		if (TextUtils.isEmpty(inputText)) {
			flag = false;
			if (!TextUtils.isEmpty(argType)) {
				switch (argType) {
				case "arg_phone"://手机号
					ToastUtils.getInstance().showToast(this, "请输入手机号");
					break;
				case "arg_nick"://昵称
					ToastUtils.getInstance().showToast(this, "请输入昵称");
					break;
				case "arg_email"://邮箱
					ToastUtils.getInstance().showToast(this, "请输入邮箱");
					break;
				default:
					break;
				}

			}
		}
		return flag;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// When the field is cleared, by typing or by the clear button, the type-specific hint is
		// restored.
		if (TextUtils.isEmpty(s.toString())) {
			switch (argType) {
			case "arg_phone"://手机号
				inputEdit.setHint("请输入手机号");
				break;
			case "arg_nick"://昵称
				inputEdit.setHint("请输入昵称");
				break;
			case "arg_email"://邮箱
				inputEdit.setHint("请输入邮箱");
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	protected void init() {
		if (intent.hasExtra("arg_title")) {
			setTitleMsg(intent.getStringExtra("arg_title"));
		}
		_baseRight_text.setText("确定");
		_baseRight_text.setTextColor(0xffffffff);
		_baseRight.setVisibility(View.VISIBLE);
		_baseRight.setOnClickListener(this);
	}

	@Override
	protected void initView() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id._right:
			if (checkInput()) {
				Map<String, String> params = new HashMap<>();
				// The phone branch adds nothing, so a phone submit sends an empty parameter map.
				switch (argType) {// 根据参数类型拼接参数
				case "arg_phone":// 手机号
					
					break;
				case "arg_nick":// 昵称
					params.put("username", inputText);
					break;
				case "arg_email":// 邮箱
					params.put("email", inputText);
					break;
				default:
					break;
				}
				// 数据请求
				UserApi.changeUserInfo(this, new ResponseHandler() {

					@Override
					public boolean onFailure(String code, String message) {
						return false;
					}

					@Override
					public void onSuccess(final JSONObject result) {
						postTask(new Runnable() {
							@Override
							public void run() {
								String res = result.toString().trim();
								if (!TextUtils.isEmpty(res)) {
									try {
										JSONObject jsonObj = new JSONObject(res);
										// The result is set only when "entry" is present and not
										// null; the launching intent is reused to carry the new
										// value back to the caller.
										if (jsonObj != null && !jsonObj.isNull("entry")) {
											String msg = jsonObj.optString("entry");
											ToastUtils.getInstance().showToast(ModifyUserInfoActivity.this, msg);
											Intent intent = getIntent();
											intent.putExtra("arg_data", inputText);
											setResult(resultCode, intent);
											finish();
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
				}, params);
			}
			break;
		case R.id.iv_clean_input:
			// Clearing the text also fires afterTextChanged, which puts the hint back.
			inputEdit.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected View onCreateView() {
		View contentView = getLayoutInflater().inflate(R.layout.activity_modify_info, null);
		clearButton = (ImageView) contentView.findViewById(R.id.iv_clean_input);
		clearButton.setOnClickListener(this);
		inputEdit = (EditText) contentView.findViewById(R.id.et_input);
		inputEdit.addTextChangedListener(this);
		hintView = (TextView) contentView.findViewById(android.R.id.hint);
		// 解析参数
		intent = getIntent();
		// Without "ARG_TYPE", argType stays null and the field is not pre-filled.
		if (intent.hasExtra("ARG_TYPE")) {
			argType = getIntent().getStringExtra("ARG_TYPE");
			switch (argType) {
			case "arg_phone"://手机号
				
				break;
			case "arg_nick"://昵称
				// Pre-fills the field from the "nick" extra and moves the cursor to the end; if
				// the extra is empty, the hint is shown instead.
				inputText = intent.getStringExtra("nick");
				if (TextUtils.isEmpty(inputText)) {
					inputEdit.setHint("请输入昵称");
				} else {
					inputEdit.setText(inputText);
					inputEdit.setSelection(inputText.length());
				}
				resultCode = 5;
				break;
			case "arg_email"://邮箱
				inputText = intent.getStringExtra("email");
				if (TextUtils.isEmpty(inputText)) {
					inputEdit.setHint("请输入邮箱");
				} else {
					inputEdit.setText(inputText);
					inputEdit.setSelection(inputText.length());
				}
				resultCode = 7;
				break;
			default:
				break;
			}
		}
		return contentView;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
