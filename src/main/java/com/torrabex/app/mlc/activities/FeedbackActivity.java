/*
 * Shows a pageable list of help entries whose items open in a web view. A bottom button, after a
 * login check, starts PublishedActivity with a fixed busicode. Each page comes from loadData,
 * which posts a SendPage request and appends any rows to the adapter. One shared click listener,
 * l, handles both the bottom button and the list items, told apart by view id.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.model.PageBean;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.SendPage;
import com.torrabex.app.mlc.remote.response.AppHelpBean;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.view.ItemHelp;
import com.torrabex.app.sc.activity.PublishedActivity;

public class FeedbackActivity extends PullListBaseActivity<AppHelpBean> {

    public static void show(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ZttBaseAdapter<AppHelpBean> getAdapter() {
        return new ZttBaseAdapter<AppHelpBean>() {
            @Override
            public View getView(int position, View convertView, AppHelpBean t) {
                if (convertView == null) {
                    convertView = new ItemHelp(FeedbackActivity.this);
                    // The listener is set only when the row view is created, so recycled rows keep
                    // the same listener.
                    convertView.setOnClickListener(l);
                }
                ItemHelp i = (ItemHelp) convertView;
                i.setValue(t);
                return i;
            }
        };
    }

    @Override
    public void initViews() {
        super.initViews();
        windowView.setTitle(R.string.comments_feedback);
        findViewById(R.id.bottom_button).setOnClickListener(l);
        initData();
    }

    @Override
    public void loadData(final ZttBaseAdapter<AppHelpBean> baseAdapter, final boolean isReferesh, int page, int pageSize) {
        // Page and pageSize are passed through as given, with 17665 as the first argument.
        SendPage getReplay = new SendPage(17665, page, pageSize);
        ZttCallBackListener<AppHelpBean, PageBean> listResult = new ZttCallBackListener<AppHelpBean, PageBean>(AppHelpBean.class, PageBean.class) {
            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
                // Called on failure too, so the list's loading state ends whatever the outcome.
                onLoadDataFinish();
            }

            @Override
            public void refreshUI(ZttResult<AppHelpBean, PageBean> result) {
                // Empty or missing rows add nothing and skip onloadDataSucess, but
                // onLoadDataFinish still runs.
                if (result != null && result.rows != null && !result.rows.isEmpty()) {
                    baseAdapter.addData(result.rows);
                    onloadDataSucess(result.rows, isReferesh);
                }
                onLoadDataFinish();
            }
        };
        listResult.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(this, getReplay, listResult);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_feedback;
    }

    protected View.OnClickListener l = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bottom_button) {
                // The publish screen only opens when showNotLoginTip returns true.
                if (LocalStore.showNotLoginTip(FeedbackActivity.this)) {
                    Intent intent = new Intent(FeedbackActivity.this, PublishedActivity.class);
                    intent.putExtra("busicode", 80100);
                    startActivityForResult(intent, 1000);
                }
            } else {
                // Every other id is treated as a list row, so only ItemHelp views may use this
                // listener.
                ItemHelp item = (ItemHelp) v;
                ZttWebActivity.show(FeedbackActivity.this, R.string.help, item.help.getUrl());
            }
        }
    };

}
