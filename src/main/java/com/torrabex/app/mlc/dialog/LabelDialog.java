/*
 * Lets the user pick labels from a hot list and submit the choice. show inflates the layout,
 * builds a LabelAdapter over the FlowLayout and immediately starts a GET for up to count labels
 * from index; the response replaces the adapter contents. Pressing the confirm button POSTs the
 * selected labels with the dialog's type. On success it broadcasts "action_user_label_change",
 * notifies the close listener and dismisses; on failure it shows a toast and the dialog stays
 * open.
 */
package com.torrabex.app.mlc.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.torrabex.app.mlc.activities.MyLabelActivity;
import com.torrabex.app.mlc.listener.DialogCloseListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendLabelHotList;
import com.torrabex.app.mlc.remote.request.SendLabelSelected;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LabelBean;
import com.torrabex.app.mlc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.brtc.R;

public class LabelDialog extends DialogBase {
    /**
     * count is fixed at 1000 and index keeps its default of 0, so one request fetches the first
     * block of up to 1000 labels.
     */
    private int type, count = 1000, index;
    /**
     * This field hides DialogBase.closeListener. Code in LabelDialog uses this version, which
     * branches on the view id: dialog_button submits the selection and any other view dismisses.
     * Base-class methods still use the base listener.
     */
    protected View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.dialog_button) {
                // Labels is assigned in show, and the button wired to this listener is also
                // created in show, so Labels is set whenever this branch runs.
                LabelSelected(Labels.getSelected());

            } else {
                dialog.dismiss();
            }
        }
    };
    FlowLayout label_layout;
    MyLabelActivity.LabelAdapter Labels;
	DialogCloseListener dialogCloselistener;

    public LabelDialog(Context context, int type,DialogCloseListener dialogCloselistener) {
        super(context);
        this.type = type;
		 this.dialogCloselistener = dialogCloselistener;
    }

    private void LabelSelected(List<LabelBean> selectedlabels) {
        SendLabelSelected sendLabelRequest = new SendLabelSelected();
        sendLabelRequest.type = type;
        sendLabelRequest.selectedlabels = selectedlabels;

        XUtilsCallBackListener<String> callBackListener = new XUtilsCallBackListener<String>(String.class) {
            @Override
            public void doFaild(int errNumCode) {
                super.doFaild(errNumCode);
                // After a failure the dialog stays open, so the user can press confirm again.
                ToastUtil.showShort(com.iglobalview.app.mlc.R.string.labelAddFaild);
            }

            @Override
            public void refreshUI(HttpResult<String> result) {
                LabelDialog.this.mContext.sendBroadcast(new Intent("action_user_label_change"));
				// dialogCloselistener is called with no null check, so a successful submit needs a
				// non-null listener from the constructor.
				dialogCloselistener.dilogClose();
                LabelDialog.this.dialog.dismiss();
            }
        };
        XUtilsHttpUtil.doPostHttpRequest(mContext, sendLabelRequest, callBackListener);
    }

    public void handleData(ArrayList<LabelBean> datas) {
        // Clear, addAll and inputDataView together replace the displayed labels with the new list
        // rather than adding to it.
        Labels.clear();
        Labels.addAll(datas);
        Labels.inputDataView();
    }

    public void initData() {
        SendLabelHotList sendLabelRequest = new SendLabelHotList();
        sendLabelRequest.setToken();
        sendLabelRequest.type = type;
        sendLabelRequest.index = index;
        sendLabelRequest.count = count;
        XUtilsCallBackListener<LabelBean> callBackListener = new XUtilsCallBackListener<LabelBean>(LabelBean.class) {
            @Override
            public void refreshUI(HttpResult<LabelBean> result) {
                handleData(result.rows);
            }
        };
        callBackListener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(mContext, sendLabelRequest, callBackListener);
    }

    public void show() {
        View view = LayoutInflater.from(mContext).inflate(com.iglobalview.app.mlc.R.layout.dialog_label_add, null);
        label_layout = (FlowLayout) view.findViewById(com.iglobalview.app.mlc.R.id.label_layout);
        // A new adapter is made on every show, so labels from an earlier show are dropped. The
        // data request starts before the dialog is displayed.
        Labels = new MyLabelActivity.LabelAdapter(mContext, label_layout, type, false, null);
        initData();
        Button dialog_button = (Button) view.findViewById(R.id.dialog_button);
        dialog_button.setOnClickListener(closeListener);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {

                // Here the parameter dialog shadows the field, so the DialogInterface that was
                // cancelled is the one dismissed.
                dialog.dismiss();
            }
        });
        view.findViewById(com.baijiayun.live.ui.R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        dialog.show();
    }

}
