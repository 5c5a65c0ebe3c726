/*
 * Shared base layout for the register, find-password and forget-password screens. A checkbox
 * listener reveals a view and scrolls to the bottom, and a focus listener validates an edit field
 * when it loses focus. A failed check flows from focusChangeListener through checkInfo to
 * changeEditColor, which turns the text orange and posts a delayed message back to handler to
 * restore grey.
 */
package com.torrabex.app.mlc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.util.VerificationUtil;

public class BaseRegisterView extends LinearLayout {
    
    //找回密码 和 忘记密码 抽取一个基类
    //注册、找回密码、修改密码(忘记密码)
    public final static int VIEW_TYPE_REGISTER = 0;
    public final static int VIEW_TYPE_FORGET = 1;
    public final static int VIEW_TYPE_FIND = 2;
    
    //监听checkbox
    public CompoundButton.OnCheckedChangeListener checkboxListener(final View view){
        // Each call builds a listener bound to the given view. Checking shows the view, and
        // unchecking hides it with GONE so it takes no layout space.
        return new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    view.setVisibility(View.VISIBLE);
                    ScrollView mScrollView = (ScrollView) findViewById(R.id.reg_scrollview);
                    // This scrolls the reg_scrollview descendant so its bottom lines up with this
                    // layout's measured height. For example, a measured height of 1200 and a
                    // scroll view height of 800 scroll to y 400.
                    mScrollView.scrollTo(0, getMeasuredHeight()-mScrollView.getHeight());
                }
                else{
                    view.setVisibility(View.GONE);
                }
            }
        };
    }
    
    public OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The cast means this listener may only be attached to EditText views, and it checks
            // input only on focus loss.
            EditText et = (EditText) view;
            if(!hasFocus){
                checkInfo(et);    
            }
        }
    };
    
    /**
     * Overriding dispatchMessage means every message, whatever its what, resets the EditText in
     * obj to grey 0xff969696.
     */
    Handler handler = new Handler(){
        //编辑框变色 3秒后变回默认颜色
        public void dispatchMessage(android.os.Message msg) {
            EditText et = (EditText) msg.obj;
            et.setTextColor(0xff969696);
        }
    };
    public void changeEditColor(EditText target){
        target.setTextColor(0xffFF6100);
        Message msg = new Message();
        msg.obj = target;
        //发送延迟消息处理 
        handler.sendMessageDelayed(msg, 3000);
    }
    
    public void checkInfo(EditText console) {
        // Only a failed check flashes the field; a passing check leaves its color unchanged.
        if (!VerificationUtil.checkEditText(console)) {
            changeEditColor(console);
        }
        
    }
    
    
    public BaseRegisterView(Context context) {
        super(context);
    }

    public BaseRegisterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseRegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
