/*
 * Mail-based registration form that also serves as a forgot-password form, built on
 * BaseRegisterView. init inflates register_mail_view and tags the mail, password, company name and
 * department fields so checkEditText can tell them apart. viewType 1 hides the password, company
 * and agreement parts and shows a forgot-password button. getRegisterInfo validates the fields in
 * order and fills one SendRegisterByMail with a DES-encoded mail, a hashed password and, if the
 * checkbox is ticked, company details; forgetSubmit posts a DES-encoded mail.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendForgetMail;
import com.torrabex.app.mlc.remote.request.SendRegisterByMail;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.DES;
import com.torrabex.app.mlc.util.DESUtil;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.util.VerificationUtil;

public class MailRegisterView extends BaseRegisterView {

    private EditText companyName;
    private EditText companyFullName;
    private EditText companyPosition;
    private EditText companyDepartment;
    private Context mContext;
    private int viewType;




    private LinearLayout scrollViewLayout;
    private EditText mailEditText;
    private EditText passwordTextView;
    private CheckBox checkBoxButton;
    /**
     * The same request object is filled and returned on every getRegisterInfo call, so values set
     * on an earlier call, such as company fields, stay on it.
     */
    private final SendRegisterByMail registerByPhoneInfo = new SendRegisterByMail();


    public MailRegisterView(Context context, int viewType) {
        super(context);
        init(context,  viewType);
    }

    public MailRegisterView(Context context, AttributeSet attrs,int viewType) {
        super(context, attrs);
        init(context,  viewType);
    }
    public MailRegisterView(Context context, AttributeSet attrs, int defStyleAttr, int viewType) {
        super(context, attrs, defStyleAttr);
        init(context,  viewType);
    }

    private void init(Context context,int viewType) {
        mContext=context;
        this.viewType = viewType;
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.register_mail_view, this, true);
        LinearLayout checkLayout = (LinearLayout) v.findViewById(R.id.check_layout);
        TextView regist_tip = (TextView) v.findViewById(R.id.regist_tip);
        Button forgetButton = (Button) v.findViewById(R.id.regist_forget_button);
        checkBoxButton = (CheckBox) v.findViewById(R.id.register_phone_user_checkbox);
        scrollViewLayout = (LinearLayout) v.findViewById(R.id.register_phone_scroll);
        // The listener comes from BaseRegisterView and receives the layout that holds the company
        // fields.
        checkBoxButton.setOnCheckedChangeListener(checkboxListener(scrollViewLayout));


        mailEditText = (EditText) v.findViewById(R.id.mail);
        mailEditText.setOnFocusChangeListener(focusChangeListener);
        // Tags are the keys checkEditText uses to choose a toast and to decide whether format
        // checks apply. Full name and position have no tag and are never passed to checkEditText.
        mailEditText.setTag("mail_tag");
        passwordTextView = (EditText) v.findViewById(R.id.mail_pwd);
        passwordTextView.setOnFocusChangeListener(focusChangeListener);
        passwordTextView.setTag("pass_word_tag");
        companyName= (EditText) v.findViewById(R.id.company_name);
        companyName.setTag("company_name");
        companyFullName= (EditText) v.findViewById(R.id.company_full_name);
        companyDepartment= (EditText) v.findViewById(R.id.company_department);
        companyDepartment.setTag("company_department");
        companyPosition= (EditText) v.findViewById(R.id.company_position);

        //类型为1时隐藏注册相关视图
        if (viewType == 1) {
            checkLayout.setVisibility(GONE);
            scrollViewLayout.setVisibility(GONE);
            regist_tip.setVisibility(GONE);
            v.findViewById(R.id.pwd_line).setVisibility(GONE);
            v.findViewById(R.id.pwd_layout).setVisibility(GONE);

            //忘记密码按钮
            forgetButton.setVisibility(VISIBLE);
            forgetButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Only the forget button is given this listener, and only when viewType is 1.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.regist_forget_button://忘记密码提交
                    forgetSubmit();
                    break;
            }

        }
    };

    private void forgetSubmit() {
        boolean isSubmit = true;
        final SendForgetMail forgetPhoneInfo = new SendForgetMail();
        // Only the mail field is checked; if it is empty or badly formed, a toast is shown and
        // nothing is sent.
        isSubmit = checkEditText(mailEditText);
        if (isSubmit) {
            final String mail=mailEditText.getEditableText().toString();
            forgetPhoneInfo.setIsEncry("1");
            // If encoding throws, the stack trace is printed and the request is still posted.
            try {
                forgetPhoneInfo.setMail(DES.encode(mail, ZttUtils.config.LOGIN_DES));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 数据提交
            XUtilsCallBackListener<String> listener = new XUtilsCallBackListener<String>(String.class) {
                @Override
                public void refreshUI(HttpResult<String> result) {
                    // Every result that reaches refreshUI shows the mail-sent toast; the result
                    // content is not examined.
                    Util.showToast(mContext, R.string.mailsend);
                }
            };
            XUtilsHttpUtil.doPostHttpRequest(mContext, forgetPhoneInfo, listener);
        }


    }

    /**
     * Empty text returns false, with a toast chosen by the field's tag; an untagged field reads as
     * "null" through String.valueOf and fails with no toast. Only mail and password then go
     * through VerificationUtil, and a failure there shows a format toast and recolours the field
     * with changeEditColor. Company name and department pass once they are non-empty, so a single
     * space passes because TextUtils.isEmpty(" ") is false.
     */
    private boolean checkEditText(EditText editText) {
        String text = editText.getText().toString();
        String tag = String.valueOf(editText.getTag());
        if (TextUtils.isEmpty(text)) {
            if ("mail_tag".equals(tag)) {
                Util.showToast(getContext(),R.string.register_mail_user_mail);
            } else if ("pass_word_tag".equals(tag)) {
                Util.showToast(getContext(),R.string.register_check_pwd_is_empty);
            } else if ("company_name".equals(tag)) {
                Util.showToast(getContext(),R.string.register_check_company_name);
            } else if ("company_department".equals(tag)) {
                Util.showToast(getContext(),R.string.register_check_company_department);
            }
            return false;
        }
        boolean isCorrect = true;
        if ("mail_tag".equals(tag) || "pass_word_tag".equals(tag)) {
            isCorrect = VerificationUtil.checkEditText(editText);
            if (!isCorrect) {
                if ("mail_tag".equals(tag)) {
                    Util.showToast(getContext(), R.string.register_check_mail);
                } else if ("pass_word_tag".equals(tag)) {
                    Util.showToast(getContext(), R.string.register_check_pwd);
                }
                changeEditColor(editText);
                return false;
            }
        }
        return true;
    }

    public SendRegisterByMail getRegisterInfo() {
        boolean isSubmit = true;

        // Fields are checked in a fixed order: mail, password, company name, department. The first
        // failure returns null, so the user sees only one toast.
        isSubmit = checkEditText(mailEditText);
        if (!isSubmit) {
            return null;
        }
        final String mail=mailEditText.getEditableText().toString();
        // The "1" flag goes with the DES-encoded mail, as in forgetSubmit.
        registerByPhoneInfo.setIsEncry("1");
        try {
            registerByPhoneInfo.setMail(DES.encode(mail, ZttUtils.config.LOGIN_DES));
        } catch (Exception e) {
            e.printStackTrace();
        }

        isSubmit = checkEditText(passwordTextView);
        if (!isSubmit) {
            return null;
        }

        String pwd = passwordTextView.getEditableText().toString();
        // The password is never sent as typed: Util.md5 hashes it first, and the hash then goes
        // through DESUtil.getFrontMd5Password.
        registerByPhoneInfo.setPassword(DESUtil.getFrontMd5Password(Util.md5(pwd)));

        // A ticked checkbox switches the request to type 2 and makes company name and department
        // required. Full name and position are copied only when they are non-empty.
        if(checkBoxButton.isChecked()){
            registerByPhoneInfo.setType("2");
            isSubmit = checkEditText(companyName);
            if (!isSubmit) {
                return null;
            }
            final String companyNameText=companyName.getEditableText().toString();
            registerByPhoneInfo.setCompany(companyNameText);
            if(!TextUtils.isEmpty(companyFullName.getText().toString())){
                registerByPhoneInfo.setName(companyFullName.getText().toString());
            }
            if(!TextUtils.isEmpty(companyPosition.getText().toString())){
                registerByPhoneInfo.setPosition(companyPosition.getText().toString());
            }
            isSubmit = checkEditText(companyDepartment);
            if (!isSubmit) {
                return null;
            }
            registerByPhoneInfo.setDepartment(companyDepartment.getText().toString());

        }


        return registerByPhoneInfo;
    }
}
