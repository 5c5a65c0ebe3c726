package com.torrabex.app.mlc.bjl.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;
import com.torrabex.app.mlc.view.baijia.BjEditInputLayout;
import com.torrabex.app.sc.util.FileUtil;

/**
 * Message input dialog at the bottom of the room: the chat input layout (picture button, text
 * field, emoji grid) and a send button. A sent message, emoji or picture closes it.
 */
public class BjlMessageSentFragment extends DialogFragment implements BjlMessageSendContract.View,
        BjEditInputLayout.BjEditInputStateListener {
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private BjlMessageSendContract.Presenter presenter;
    private EditText etMessage;

    public static BjlMessageSentFragment newInstance() {
        return new BjlMessageSentFragment();
    }

    @Override
    public void setPresenter(BjlMessageSendContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        BjEditInputLayout inputLayout = new BjEditInputLayout(context);
        inputLayout.setBjEditStateListener(this);
        inputLayout.setLayoutData(((BjlBaseRouterListener) context).getLiveRoom());
        etMessage = inputLayout.findViewById(R.id.et_bj_say_two_text);
        Button btnSend = new Button(context);
        btnSend.setText(R.string.ztt_button_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.sendMessage(etMessage.getText().toString());
                }
            }
        });
        layout.addView(inputLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(btnSend, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onSayExpClick(IExpressionModel model) {
        if (presenter != null) {
            presenter.sendEmo("[" + model.getKey() + "]");
        }
    }

    @Override
    public void onSayImageClick() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onSayPubClick(String messageText) {
        if (presenter != null) {
            presenter.sendMessage(messageText);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked picture is sent from its local file.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && presenter != null) {
            presenter.sendPicture(FileUtil.getPath(getActivity(), data.getData()));
        }
    }

    @Override
    public void showEmoPanel() {
        hideKeyboard();
    }

    @Override
    public void showMessageSuccess() {
        if (etMessage != null) {
            etMessage.setText("");
        }
        hideKeyboard();
        dismissAllowingStateLoss();
    }

    @Override
    public void onPictureSend() {
        dismissAllowingStateLoss();
    }

    private void hideKeyboard() {
        if (etMessage == null || getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
