/*
 * Shows a dialog-style screen for picking labels of the type passed in show's "type" extra. On
 * every resume it fetches the hot-label list with SendLabelHotList and refills a
 * MyLabelActivity.LabelAdapter drawn into a FlowLayout. The confirm button posts the adapter's
 * selected labels with SendLabelSelected and closes only after the request succeeds; on failure it
 * shows a toast and stays open. The close image just finishes.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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

public class LabelSelectedActivity extends BaseActivity {

    FlowLayout label_layout;

    /**
     * Never assigned, so every request asks for the list starting at index 0.
     */
    private int index;

    /**
     * Page size large enough that one request is meant to return the whole list.
     */
    private int count = 1000;

    private int type;

    MyLabelActivity.LabelAdapter Labels;

    /**
     * Shared by the confirm button and the close image, which are told apart by view id.
     */
    protected View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the org.brtc R class, the same one initViews uses to find this button, so the
            // ids compare equal.
            if (v.getId() == R.id.dialog_button) {
                LabelSelected(Labels.getSelected());
            } else {
                finish();
            }
        }
    };

    private void LabelSelected(List<LabelBean> selectedlabels) {
        SendLabelSelected sendLabelSelected = new SendLabelSelected();
        sendLabelSelected.type = type;
        sendLabelSelected.selectedlabels = selectedlabels;
        // Asynchronous: the activity closes only in refreshUI, once the server has accepted the
        // selection.
        XUtilsHttpUtil.doPostHttpRequest(this, sendLabelSelected, new XUtilsCallBackListener<String>(String.class) {
            @Override
            public void doFaild(int code) {
                super.doFaild(code);
                ToastUtil.showShort(com.iglobalview.app.mlc.R.string.labelAddFaild);
            }

            @Override
            public void refreshUI(HttpResult<String> hr) {
                finish();
            }
        });
    }

    public static void show(Context context, int type) {
        Intent intent = new Intent(context, LabelSelectedActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int loadLayout() {
        return com.iglobalview.app.mlc.R.layout.dialog_label_add;
    }

    /**
     * The adapter is cleared first, so repeated loads replace the list instead of adding to it;
     * only types 0, 1 and 2 are kept. For rows with types [0, 3, 2], two labels are added.
     */
    public void handleData(ArrayList<LabelBean> labelBeans) {
        Labels.clear();
        for (LabelBean lableInfo : labelBeans) {
            if (lableInfo.getType() == 0) {
                Labels.add(lableInfo);
            } else if (lableInfo.getType() == 1) {
                Labels.add(lableInfo);
            } else if (lableInfo.getType() == 2) {
                Labels.add(lableInfo);
            }
        }
        Labels.inputDataView();
    }

    /**
     * 获取热门标签
     */
    public void initData() {
        SendLabelHotList r = new SendLabelHotList();
        r.setToken();
        r.type = type;
        r.index = index;
        r.count = count;
        XUtilsCallBackListener<LabelBean> callBack = new XUtilsCallBackListener<LabelBean>(LabelBean.class) {
            @Override
            public void refreshUI(HttpResult<LabelBean> response) {
                handleData(response.rows);
            }
        };
        // The list loads without a progress dialog.
        callBack.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(this, r, callBack);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to type 0 when the extra is missing.
            type = intent.getIntExtra("type", 0);
        }
        label_layout = (FlowLayout) findViewById(com.iglobalview.app.mlc.R.id.label_layout);
        Labels = new MyLabelActivity.LabelAdapter(this, label_layout, type, false, null);
        ((Button) findViewById(R.id.dialog_button)).setOnClickListener(closeListener);
        ((ImageView) findViewById(com.baijiayun.live.ui.R.id.dialog_close)).setOnClickListener(closeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, and because handleData clears the adapter, the shown list is
        // rebuilt each time.
        initData();
    }

}
