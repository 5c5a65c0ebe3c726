/*
 * Chat input bar that inflates its layout and binds an image button, an expression toggle, a text
 * field and an eight-column expression grid. It reports user actions through
 * BjEditInputStateListener. isShowBjEditFlag tracks whether the grid is open. The toggle flips it,
 * while focusing the field, sending text, picking an expression, tapping the image button or
 * calling onRvTouchClick all close the grid, and all of these except focusing also hide the
 * keyboard. setLayoutData fills the grid from the live room's expression list.
 */
package com.torrabex.app.mlc.view.baijia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.baijia.BjExpInputEditAdapter;

import java.util.List;

/**
 * <pre>
 *     desc   : 对白课堂视频输入框的样式布局
 * </pre>
 */
public class BjEditInputLayout extends FrameLayout implements BjExpInputEditAdapter.BjExpInputEditListener {

    @BindView(R.id.iv_bj_say_two_image)
    ImageView ivBjImage;
    @BindView(R.id.et_bj_say_two_text)
    EditText etBjText;
    @BindView(R.id.rv_bj_say_two_exp)
    RecyclerView rvBjExp;

    /**
     * Set through setBjEditStateListener; while it is null, image clicks, sends and expression
     * picks do nothing, not even closing the grid.
     */
    private BjEditInputStateListener inputStateListener;
    private BjExpInputEditAdapter inputEditAdapter;
    /**
     * True while the expression grid is shown; every path that calls setExpIsShow keeps it in step
     * with the grid's visibility.
     */
    private boolean isShowBjEditFlag = false;

    public BjEditInputLayout(@NonNull Context context) {
        super(context);
        initializeView();
    }

    public BjEditInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    private void initializeView() {
        View view = FrameLayout.inflate(getContext(), R.layout.layout_bj_edit_input, this);
        ButterKnife.bind(this, view);

        inputEditAdapter = new BjExpInputEditAdapter(getContext());
        inputEditAdapter.setExpInputListener(this);

        // Eight expressions per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 8);
        rvBjExp.setLayoutManager(layoutManager);
        rvBjExp.setAdapter(inputEditAdapter);
    }

    private void setExpIsShow(boolean isShows) {
        if (isShows) {
            rvBjExp.setVisibility(VISIBLE);
            // The field loses focus while the grid shows, so tapping it again is a focus gain and
            // the focus handler closes the grid.
            etBjText.clearFocus();
        } else {
            rvBjExp.setVisibility(GONE);
        }
    }

    private void workCloseExpAndKeyBord() {
        isShowBjEditFlag = false;
        setExpIsShow(false);
        workCloseInputKeyBord();
    }

    private void workCloseInputKeyBord() {
        //关闭键盘
        InputMethodManager mInputKeyBord = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that holds the text field; flag 0 adds no extra
        // conditions.
        mInputKeyBord.hideSoftInputFromWindow(etBjText.getWindowToken(), 0);
    }

    @OnClick({R.id.iv_bj_say_two_image, R.id.iv_bj_say_two_exp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bj_say_two_image:
                if (inputStateListener != null) {
                    workCloseExpAndKeyBord();
                    inputStateListener.onSayImageClick();
                }
                break;
            case R.id.iv_bj_say_two_exp:
                // Flips the grid open or closed; the keyboard is hidden in both cases.
                isShowBjEditFlag = !isShowBjEditFlag;
                setExpIsShow(isShowBjEditFlag);
                workCloseInputKeyBord();
                break;
        }
    }

    @OnFocusChange(R.id.et_bj_say_two_text)
    public void onEditInputFocusClick(View view, boolean hasFocus) {
        // Only gaining focus closes the grid; losing focus changes nothing.
        if (hasFocus) {
            isShowBjEditFlag = false;
            setExpIsShow(false);
        }
    }

    @OnEditorAction(R.id.et_bj_say_two_text)
    public boolean onKeyBordBtnSendClick(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (inputStateListener != null) {
                // Sends the text as typed, then clears the field and closes both the grid and the
                // keyboard.
                inputStateListener.onSayPubClick(etBjText.getText().toString());
                etBjText.setText("");
                workCloseExpAndKeyBord();
            }
        }
        // Returning false leaves the editor action unconsumed, so the system's default handling
        // for it still runs.
        return false;
    }

    @Override
    public void onExpInputClick(IExpressionModel model) {
        if (inputStateListener != null) {
            inputStateListener.onSayExpClick(model);
            workCloseExpAndKeyBord();
        }
    }

    /**
     * Public hook that lets callers outside this view close the grid and the keyboard.
     */
    public void onRvTouchClick() {
        workCloseExpAndKeyBord();
    }

    public void setBjEditStateListener(BjEditInputStateListener stateListener) {
        inputStateListener = stateListener;
    }


    public void setLayoutData(LiveRoom yyLiveRoom) {
        if (yyLiveRoom != null) {
            List<IExpressionModel> modelList = yyLiveRoom.getChatVM().getExpressions();
            // Nothing is added when the list is null or empty or the adapter is missing.
            if (modelList != null && modelList.size() > 0 && inputEditAdapter != null) {
                inputEditAdapter.addAll(modelList);
            }
        }
    }


    public interface BjEditInputStateListener {

        /**
         * 发送表情
         */
        void onSayExpClick(IExpressionModel model);

        /**
         * 发送图片
         */
        void onSayImageClick();

        /**
         * 发送消息
         */
        void onSayPubClick(String messageText);
    }
}
