/*
 * Shows the user's certificates in a grid with a summary line. initViews attaches the adapter to
 * the rows list and sends a message to the handler, which starts the request. A response with rows
 * replaces the list contents and refreshes the adapter; a response with no rows shows a toast and
 * closes the screen.
 */
package com.torrabex.app.mlc.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.MyCertAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendMycert;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.MyCertInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;

import java.util.ArrayList;

public class CenterPersonalMyCertificate extends BaseActivity {

    public static final int SUCCESS = 0x1001;

    private TextView tipView;

    private GridView gridView;

    private ArrayList<MyCertInfo> rows = new ArrayList<MyCertInfo>();

    private MyCertAdapter adapter;

    /**
     * dispatchMessage is overridden, so any message, whatever its what value, reloads from the
     * server; the adapter is given this handler as well.
     */
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            getDataFromHttp();
        }
    };

    private void getDataFromHttp() {
        SendMycert request = new SendMycert();
        // The request is authorized with the token from the stored user info.
        request.setToken(LocalStore.getInstance().getUserInfo(this).token);
        XUtilsHttpUtil.doGetHttpRequest(this,
                request, new XUtilsCallBackListener<MyCertInfo>(MyCertInfo.class) {

                    @Override
                    public void refreshUI(HttpResult<MyCertInfo> result) {
                        if (result != null) {
                            // An empty list leaves nothing to show, so the screen closes after the
                            // toast; a null result is ignored.
                            if (result.rows.isEmpty() || result.rows.size()<=0){
                                Util.showToast(CenterPersonalMyCertificate.this,R.string.my_cert_toast);
                                CenterPersonalMyCertificate.this.finish();
                            }
                            else {
                                // Counts rows with and without a certificate, e.g. 5 rows of which
                                // 3 report isHavecert give the values 3 and 2 for the tip string.
                                int yescerts = 0;
                                int nocerts = 0;
                                for (int i = 0; i < result.rows.size(); i++) {
                                    if (result.rows.get(i).isHavecert()) {
                                        yescerts++;
                                    } else {
                                        nocerts++;
                                    }
                                }
                                String _tv_tip = CenterPersonalMyCertificate.this.getString(R.string.my_cert_tip, yescerts, nocerts);
                                tipView.setText(_tv_tip);
                                // rows is the same list the adapter was built on, so it is
                                // refilled in place rather than replaced; replacing it would leave
                                // the adapter showing the old list.
                                rows.clear();
                                rows.addAll(result.rows);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void initViews() {
        tipView = (TextView) findViewById(R.id.my_cert_tip);
        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new MyCertAdapter(this, rows, handler);
        gridView.setAdapter(adapter);
        // Triggers the first load through the handler.
        handler.sendEmptyMessage(0);
    }

    @Override
    public int loadLayout() {
        return R.layout.center_personal_certificate;
    }
}
