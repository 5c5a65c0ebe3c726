/*
 * Lists certificate projects from rows. Each row's background is red when isHavecert is true and
 * black otherwise, and a claim button appears once the targets are met. One shared listener serves
 * both the button and the title: it reads the MyCertInfo from the tapped view's tag and switches
 * on the view id. The button posts a claim request with the stored user token and the project id;
 * a non-null reply sends empty message 0 to the owner's handler and shows a toast. The title opens
 * ProjectDetailActivity for the row.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.ProjectDetailActivity;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendMycretGet;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.MyCertInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;

import java.util.ArrayList;

public class MyCertAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<MyCertInfo> rows;
    /**
     * Supplied by the owner; here it only receives what 0 after a successful claim.
     */
    private Handler handler;

    public MyCertAdapter(Context context, ArrayList<MyCertInfo> rows, Handler handler) {
        this.mContext = context;
        this.rows = rows;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    /**
     * Posts the claim for one project id. Only refreshUI is overridden, so failures go to the
     * listener's default handling.
     */
    private void getCert(String id) {
        SendMycretGet send = new SendMycretGet();
        send.setToken(LocalStore.getInstance().getUserInfo(mContext).token);
        send.setProjectid(id);
        XUtilsCallBackListener<String> listener = new XUtilsCallBackListener<String>(String.class) {
            @Override
            public void refreshUI(HttpResult<String> result) {
                // A null result sends no message and shows no toast.
                if (result != null) {
                    handler.sendEmptyMessage(0);
                    Util.showToast(mContext, R.string.my_cert_item_tip);
                }
            }
        };
        XUtilsHttpUtil.doPostHttpRequest(mContext, send, listener);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCertInfo row = rows.get(position);
        // A new row inflates the layout and fills a holder stored as its tag; a recycled row
        // reuses that holder.
        ViewHodler hodler;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_cert_item, null);
            hodler = new ViewHodler();
            hodler.itemBg = (LinearLayout) convertView.findViewById(R.id.my_cert_item_bg);
            hodler.itemTitle = (TextView) convertView.findViewById(R.id.my_cert_item_title);
            hodler.itemButton = (Button) convertView.findViewById(R.id.my_cert_item_button);
            hodler.itemjp = (TextView) convertView.findViewById(R.id.my_cert_item_jp);
            hodler.itemxz = (TextView) convertView.findViewById(R.id.my_cert_item_xz);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        if (row.isHavecert()) {
            hodler.itemBg.setBackgroundResource(R.drawable.my_cert_item_bg_red);
        } else {
            hodler.itemBg.setBackgroundResource(R.drawable.my_cert_item_bg_black);
        }
        // The button shows only when the certificate is not held and both counts reach or
        // exceed their targets, e.g. curexp 12 with exp 10 counts as met.
        if (!row.isHavecert() && row.curmedal >= row.medal && row.curexp >= row.exp) {
            hodler.itemButton.setVisibility(View.VISIBLE);
        } else {
            hodler.itemButton.setVisibility(View.GONE);
        }
        hodler.itemTitle.setText(row.classesname);
        // Both strings are format templates that take the current value first and the target
        // second.
        hodler.itemjp.setText(String.format(mContext.getString(R.string.my_cert_item_exp), row.curexp, row.exp));
        hodler.itemxz.setText(String.format(mContext.getString(R.string.my_cert_item_xz), row.curmedal, row.medal));
        // Tags and the listener are set on every bind, so a recycled row claims or opens the row
        // it now shows.
        hodler.itemButton.setTag(row);
        hodler.itemButton.setOnClickListener(onClickListener);
        hodler.itemTitle.setTag(row);
        hodler.itemTitle.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * Shared by every row. The view id tells a claim tap from a title tap, and any other id falls
     * through unhandled.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyCertInfo row = (MyCertInfo) v.getTag();
            switch (v.getId()) {
                case R.id.my_cert_item_button:
                    // The numeric id is turned into a string for the request.
                    getCert(row.id + "");
                    break;
                case R.id.my_cert_item_title:
                    ProjectDetailActivity.show(mContext, row, 1);
                    break;
            }
        }
    };

    class ViewHodler {
        LinearLayout itemBg;
        TextView itemTitle;
        Button itemButton;
        TextView itemjp;
        TextView itemxz;
    }
}
