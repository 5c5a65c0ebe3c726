/*
 * Shows a list of InstInfo entries fetched from the server in one request. initViews binds the
 * layout, attaches an adapter whose rows show each item's name, and then calls getHttpData. A
 * reply replaces the adapter's contents, and the network status is rechecked on both success and
 * failure. Tapping a row reads the InstInfo stored in that row's tag and opens
 * NearMoreClassActivity with it.
 */
package com.torrabex.app.mlc.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendToken;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.InstInfo;
import com.torrabex.app.widget.WindowView;

public class LibCourseActivity extends BaseActivity {
    WindowView windowView;

    private ListView list;
    private ZttBaseAdapter<InstInfo> adapter;

    /**
     * Sends one GET request. On success the adapter is cleared before the new rows are added, so a
     * repeated call replaces the list rather than appending to it.
     */
    private void getHttpData(final boolean isRefresh) {
        XUtilsHttpUtil.doGetHttpRequest(this, new SendToken(69637),
                new XUtilsCallBackListener<InstInfo>(InstInfo.class) {
                    @Override
                    public void doFaild(int errorCode) {
                        super.doFaild(errorCode);
                        windowView.checkNetStatus();
                    }

                    @Override
                    public void refreshUI(HttpResult<InstInfo> result) {
                        // A null result leaves the list unchanged and also skips the network
                        // status check below.
                        if (result == null) {
                            return;
                        } else {
                            adapter.clearData();
                            adapter.addData(result.rows);
                        }
                        windowView.checkNetStatus();
                    }
                });
    }

    /**
     * Starts the activity from the application context rather than from an Activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void show() {
        Intent intent = new Intent(MyApplication.getContext(), LibCourseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getContext().startActivity(intent);
    }

    /**
     * One listener is shared by every row. It relies on getView having stored that row's InstInfo
     * as the view tag.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InstInfo ext = (InstInfo) v.getTag();
            NearMoreClassActivity.show(LibCourseActivity.this, ext);
        }
    };

    @Override
    public int loadLayout() {
        return R.layout.activity_lib_course;
    }

    @Override
    public void initViews() {
        windowView = (WindowView) findViewById(R.id.windowView);
        windowView.setRightButtonSearch(40400);

        list = (ListView) findViewById(R.id.study_lib_list);
        adapter = new ZttBaseAdapter<InstInfo>() {
            @Override
            public View getView(int position, View convertView, InstInfo item) {
                // Recycled row views are reused, and a new row is inflated only when convertView
                // is null.
                if (convertView == null) {
                    convertView = View.inflate(LibCourseActivity.this, R.layout.item_college_info, null);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.college_info_tv);
                textView.setText(item.name);
                // Items with a positive id get the ab_back colour, while an id of zero or below
                // gets ab_red.
                if (item.id > 0) {
                    textView.setTextColor(getResources().getColor(R.color.ab_back));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.ab_red));
                }
                // The tag is reset on every bind, so a recycled view carries its current item and
                // not the one it showed before.
                convertView.setTag(item);
                convertView.setOnClickListener(onClickListener);
                return convertView;
            }
        };
        list.setAdapter(adapter);
        getHttpData(true);
    }
}
