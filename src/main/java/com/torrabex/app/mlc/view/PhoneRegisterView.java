/*
 * Phone-number form for registration (viewType 0) and password reset (viewType 1 or 2), built from
 * one inflated layout in init. The activation-code button checks the phone, posts an encrypted
 * code request and starts a 60-second countdown driven by handler messages. The start time is
 * saved in shared preferences so that a newly built view resumes the countdown. For a reset, the
 * submit button runs forgetSubmit; for registration, the caller pulls a filled request from
 * getRegisterInfo. Both paths check fields through checkEditText, which picks its toast from each
 * field's tag.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendForgetByPhone;
import com.torrabex.app.mlc.remote.request.SendGetActivitionCode;
import com.torrabex.app.mlc.remote.request.SendRegisterByPhone;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.Result;
import com.torrabex.app.mlc.util.DES;
import com.torrabex.app.mlc.util.DESUtil;
import com.torrabex.app.mlc.util.ResponseUtil;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.UserSharedPerferences;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.util.VerificationUtil;

public class PhoneRegisterView extends BaseRegisterView {

	private Context mContext;
	/**
	 * 0 selects registration; 1 and 2 select password reset, and 2 also shows the password tip.
	 */
	private int viewType = 0;
	private CheckBox checkBoxButton;
	private LinearLayout scrollViewLayout;
	
	private EditText phoneNumTextView;
	private EditText passwordTextView;
	private Button activitionCodeButton;
	private EditText activitionCode;
	private EditText companyFullName;
	private EditText companyDepartment;
	private EditText companyPosition;
	private EditText companyName;
	
	/**
	 * The same instance is returned on every successful getRegisterInfo call, so fields set by an
	 * earlier call stay set unless overwritten.
	 */
	private final SendRegisterByPhone registerByPhoneInfo = new SendRegisterByPhone();
	
	public PhoneRegisterView(Context context, int type) {
		super(context);
		init(context, type);
	}

	/**
	 * The third argument is passed to init as the view type.
	 */
	public PhoneRegisterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init(context, defStyle);
	}

	public PhoneRegisterView(Context context, AttributeSet attrs, int defStyle, int type) {
		super(context, attrs, defStyle);
		init(context, type);
	}
	
	/**
	 * Only the submit button and the activation-code button get this listener, so any click other
	 * than submit is treated as a code request and cast to Button.
	 */
	private final OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if(view.getId() == R.id.regist_forget_button) {
				forgetSubmit();
				return;
			} 
			if(!checkEditText(phoneNumTextView)) {
				return;
			}
			Button button = (Button)view;
			getActivitionCode(button);
		}
	};
	
	/**
	 * Changes the colour and the enabled and clickable state together, so a disabled button looks
	 * grey and ignores taps.
	 */
	private void buttonStatus(Button button, boolean enable) {
		if(enable) {
			button.setTextColor(this.getResources().getColor(R.color.ab_red));
		} else {
			button.setTextColor(this.getResources().getColor(R.color.ab_gray2));
		}
		button.setEnabled(enable);
		button.setClickable(enable);
	}
	
	/**
	 * Disables the button and starts the countdown before the request returns. On failure or
	 * cancel, STOP re-enables the button.
	 */
	private void getActivitionCode(final Button button) {
		SendGetActivitionCode send = new SendGetActivitionCode();
		send.setIsEncry("1");
		try {
			String userPhone = phoneNumTextView.getText().toString();
			// If encoding throws, the stack trace is printed and the request is still sent without
			// a mobile value.
			send.setMobile(DES.encode(userPhone,ZttUtils.config.LOGIN_DES));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(viewType == 0) {
			send.setScene("1"); // 1注册 2 找回密码
		} else if(viewType == 1 || viewType == 2) {
			send.setScene("2");
		}
		buttonStatus(button, false);
		// Saves the start time so that init can resume the countdown. STOP resets it to 0.
		UserSharedPerferences.setActivition(mContext, System.currentTimeMillis());
		Message msg = new Message();
		msg.what = START;
		msg.arg1 = TIME_TOTAL;
		handler.sendMessage(msg);
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
				buttonStatus(button, true);
				handler.sendEmptyMessage(STOP);
				Log.d("XUtilsHttpUtil",
						" exception: \n" + exception.getMessage());
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.d("XUtilsHttpUtil",
						" success: \n" + info.result);
				Result result = JSON.parseObject(info.result, Result.class);
				// On success a fresh START at TIME_TOTAL is posted. STOP's removeMessages(START)
				// is what clears pending ticks.
				if (result.rescode == ResponseUtil.HTTP_SUCCESS) {
					Message msg = new Message();
					msg.what = START;
					msg.arg1 = TIME_TOTAL;
					handler.sendMessage(msg);
					Util.showToast(getContext(), R.string.register_get_activiton_code_success);
				} else {
					Util.showToast(getContext(), result.msg);
				}
			}
			@Override
			public void onCancelled() {
				buttonStatus(button, true);
				handler.sendEmptyMessage(STOP);
			}
		};
		XUtilsHttpUtil.doPostHttpRequest(mContext, send, callBack);
	}
	
	/**
	 * Message codes and the countdown length in seconds for the handler below.
	 */
	public final static int START = 0x1001;
	public final static int STOP = 0x1002;
	public final static int TIME_TOTAL = 60;
	
	/**
	 * Each START shows arg1 as "Ns" and reposts itself one second later with arg1 - 1. At 0 it
	 * posts STOP. For example, 60 shows 60s down to 1s, and STOP follows about 60 seconds later.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			if(msg.what == START) {
				if(msg.arg1 == 0) {
					this.sendEmptyMessage(STOP);
				} else {
					activitionCodeButton.setText(msg.arg1 + "s");
					Message m = obtainMessage();
					m.what = START;
					m.arg1 = msg.arg1 - 1;
					handler.sendMessageDelayed(m, 1000);
				}
			} else if (msg.what == STOP) {
				// STOP clears the saved time, re-enables the button, drops queued ticks and
				// restores the label.
				UserSharedPerferences.setActivition(mContext, 0);
				buttonStatus(activitionCodeButton, true);
				removeMessages(START);
				activitionCodeButton.setText(mContext.getString(R.string.register_phone_user_get_activation_code));
			}
		};
	};
	
	private void init(Context context, int type) {
		this.mContext = context;
		this.viewType = type;
		// The layout is attached to this view, so every findViewById below searches it.
		LayoutInflater.from(context).inflate(R.layout.register_phone_view, this, true);
		if(2 == type) {
			findViewById(R.id.password_tip_tv).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.password_tip_tv).setVisibility(View.GONE);
		}
		LinearLayout checkLayout = (LinearLayout)findViewById(R.id.check_layout);
		TextView tipTextView = (TextView)findViewById(R.id.regist_tip);
		Button submitButton = (Button)findViewById(R.id.regist_forget_button);
		checkBoxButton = (CheckBox)findViewById(R.id.register_phone_user_checkbox);
		scrollViewLayout = (LinearLayout)findViewById(R.id.register_phone_scroll);
		checkBoxButton.setOnCheckedChangeListener(checkboxListener(scrollViewLayout));
		phoneNumTextView = (EditText)findViewById(R.id.phone_num);
		// checkEditText matches on these tag strings, so they must stay in step with the strings
		// it compares.
		phoneNumTextView.setTag("phone_num_tag");
		phoneNumTextView.setOnFocusChangeListener(focusChangeListener);
		passwordTextView = (EditText)findViewById(R.id.edit_password);
		passwordTextView.setTag("pass_word_tag");
		passwordTextView.setOnFocusChangeListener(focusChangeListener);
		activitionCode = (EditText)findViewById(R.id.activition_code);
		activitionCode.setTag("activition_code_tag");
		companyFullName = (EditText)findViewById(R.id.company_full_name);
		companyDepartment = (EditText)findViewById(R.id.company_department);
		companyDepartment.setTag("company_department");
		companyPosition = (EditText)findViewById(R.id.company_position);
		companyName = (EditText)findViewById(R.id.company_name);
		companyName.setTag("company_name");
		// Reset mode hides the company checkbox, the company section and the tip, and shows a
		// submit button wired to clickListener.
		if(viewType == 1 || viewType == 2) {
			checkLayout.setVisibility(View.GONE);
			scrollViewLayout.setVisibility(View.GONE);
			tipTextView.setVisibility(View.GONE);
			submitButton.setVisibility(View.VISIBLE);
			submitButton.setOnClickListener(clickListener);
		}
		activitionCodeButton = (Button)findViewById(R.id.get_activotion_code);
		activitionCodeButton.setOnClickListener(clickListener);
		long saveTime = UserSharedPerferences.getActivition(mContext);
		if(saveTime > 0) {
			long now = System.currentTimeMillis();
			long diff = now - saveTime;
			Log.d("XUtilsHttpUtil", "now: " + now + " saveTime: " + saveTime + " diff: " + diff);
			// Integer division truncates. For example, 25.9 seconds since the saved time gives 25,
			// and the countdown restarts at 35.
			int diffSeconds = Long.valueOf(diff/1000).intValue();
			// Once 60 seconds or more have passed, no countdown starts and the button keeps its
			// default state.
			if(diffSeconds < TIME_TOTAL) {
				buttonStatus(activitionCodeButton, false);
				Message msg = new Message();
				msg.what = START;
				msg.arg1 = TIME_TOTAL - diffSeconds;
				Log.d("XUtilsHttpUtil", "diff: " + diffSeconds + "msg: " + msg.arg1);
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Checks the phone, the code and then the password in that order, stopping at the first
	 * failure, which has already shown its toast.
	 */
	private void forgetSubmit() {
		SendForgetByPhone forgetInfo = new SendForgetByPhone();
		if(!checkEditText(phoneNumTextView)) {
			return;
		}
		String phoneNum = phoneNumTextView.getEditableText().toString();
		forgetInfo.setIsEncry("1");
		try {
			forgetInfo.setMobile(DES.encode(phoneNum, ZttUtils.config.LOGIN_DES));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if(!checkEditText(activitionCode)) {
			return;
		}
		String activition = activitionCode.getEditableText().toString();
		forgetInfo.setCode(activition);
		if(!checkEditText(passwordTextView)) {
			return;
		}
		String password = passwordTextView.getEditableText().toString();
		// The password is sent twice: as an MD5-based value and, below, DES-encoded with the login
		// key.
		forgetInfo.setNewpwd(DESUtil.getFrontMd5Password(Util.md5(password)));
		try {
			forgetInfo.setNewpwdUC(DES.encode(password, ZttUtils.config.LOGIN_DES));
		} catch (Exception e) {
			e.printStackTrace();
		}
		XUtilsCallBackListener<String> callListener = new XUtilsCallBackListener<String>(String.class) {
			@Override
			public void doFaild(int rescode) {
				super.doFaild(rescode);
			}
			@Override
			public void refreshUI(HttpResult<String> result) {
				ToastUtil.showLong(R.string.altered_password);
			}
		};
		XUtilsHttpUtil.doPostHttpRequest(mContext, forgetInfo, callListener);
	}
	
	/**
	 * Returns null at the first invalid field, so callers must check for null before sending.
	 */
	public SendRegisterByPhone getRegisterInfo() {
		if(!checkEditText(phoneNumTextView)) {
			return null;
		}
		String phoneNum = phoneNumTextView.getEditableText().toString();
		registerByPhoneInfo.setIsEncry("1");
		try {
			registerByPhoneInfo.setMobile(DES.encode(phoneNum, ZttUtils.config.LOGIN_DES));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if(!checkEditText(activitionCode)) {
			return null;
		}
		String activition = activitionCode.getEditableText().toString();
		registerByPhoneInfo.setActivecode(activition);
		if(!checkEditText(passwordTextView)) {
			return null;
		}
		String password = passwordTextView.getEditableText().toString();
		// Only the MD5-based password is sent here; unlike forgetSubmit, there is no DES copy.
		registerByPhoneInfo.setPassword(DESUtil.getFrontMd5Password(Util.md5(password)));
		// A checked box switches to the company path. Company name and department are required
		// there; full name and position are set only when non-empty.
		if(checkBoxButton.isChecked()) {
			registerByPhoneInfo.setType("2");    //1 为普通用户 2 为公司用户
			if(!checkEditText(companyName)) {
				return null;
			}
			String companyNameString = companyName.getEditableText().toString();
			registerByPhoneInfo.setCompany(companyNameString);
			if(!TextUtils.isEmpty(companyFullName.getText().toString())) {
				registerByPhoneInfo.setName(companyFullName.getText().toString());
			}
			if(!TextUtils.isEmpty(companyPosition.getText().toString())) {
				registerByPhoneInfo.setPosition(companyPosition.getText().toString());
			}
			if(!checkEditText(companyDepartment)) {
				return null;
			}
			registerByPhoneInfo.setDepartment(companyDepartment.getText().toString());
		}
		return registerByPhoneInfo;
	}
	
	/**
	 * Empty text always fails. Untagged fields, such as companyFullName, fail without a toast.
	 */
	private boolean checkEditText(EditText editText) {
		String text = editText.getText().toString();
		String tag = String.valueOf(editText.getTag());
		// 文本为空
		if(TextUtils.isEmpty(text)) {
			if("phone_num_tag".equals(tag)) {
				Util.showToast(this.getContext(), R.string.register_phone_is_empty);
			} else if("pass_word_tag".equals(tag)) {
				Util.showToast(this.getContext(), R.string.register_check_pwd_is_empty);
			}else if("activition_code_tag".equals(tag)) {
				Util.showToast(this.getContext(), R.string.register_check_code);
			}else if("company_name".equals(tag)) {
				Util.showToast(this.getContext(), R.string.register_check_company_name);
			}else if("company_department".equals(tag)) {
				Util.showToast(this.getContext(), R.string.register_check_company_department);
			}
			return false;
		}
		// 符合格式
		if(("phone_num_tag".equals(tag) || "pass_word_tag".equals(tag)) && !VerificationUtil.checkEditText(editText)) {
			if("phone_num_tag".equals(tag)) {
				Util.showToast(this.getContext(), R.string.register_check_phone);
			} else if("pass_word_tag".equals(tag)) {
				Util.showToast(this.getContext(), R.string.register_check_pwd);
			}
			changeEditColor(editText);
			return false;
		}
		return true;
	}
	
}
