/*
 * Shows the user's labels in three FlowLayouts, grouped by type: 0 for interest, 1 for qiye and 2
 * for language. Each group is a LabelAdapter that holds its beans and renders one view per label,
 * plus an add button for editable groups other than qiye. initData fetches the labels, clears the
 * adapters, sorts the rows by type and rebuilds the views. It runs on every resume and whenever
 * dialogListener fires. That happens after a delete succeeds or, through the dialog it was given,
 * after a LabelDialog closes.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.dialog.LabelDialog;
import com.torrabex.app.mlc.listener.DialogCloseListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendLabelDel;
import com.torrabex.app.mlc.remote.request.SendLabelMy;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LabelBean;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 我的标签
 */

public class MyLabelActivity extends BaseActivity {
    private FlowLayout label_qiye_layout;
    private FlowLayout label_interest_layout;
    private FlowLayout label_language_layout;

    private LabelAdapter qiyeLabels;
    private LabelAdapter languageLabels;
    private LabelAdapter interestLabels;

    /**
     * A static class holding its own context, list and FlowLayout. Each instance builds one
     * LabelDialog for its type up front, and that dialog is reused by the add button.
     */
    public static class LabelAdapter {
        List<LabelBean> labels = new ArrayList<>();
        FlowLayout flowlayout;
        Context context;
        /**
         * showAddBtn also switches the icon to the close image and makes a tap send a delete
         * request.
         */
        boolean showAddBtn;//是否显示添加按钮
        private int type;
        LabelDialog dialog;
        DialogCloseListener dialogListener;
        public LabelAdapter(Context context, FlowLayout flowlayout, int type,boolean showAddBtn,DialogCloseListener dListener) {
            this.context = context;
            this.flowlayout = flowlayout;
            this.type = type;
            this.showAddBtn = showAddBtn;
            this.dialogListener = dListener;
            // The dialog gets the same close listener, so closing it triggers the activity's
            // refetch.
            this.dialog = new LabelDialog(context,type,dialogListener);
        }

        public void add(LabelBean l) {
            labels.add(l);
        }

        public void addAll(List<LabelBean> labels) {
            this.labels.addAll(labels);
        }

        public void clear() {
            this.labels.clear();
        }

        /**
         * The bean is kept as the button's tag. For the qiye type no listeners are attached, so
         * those labels are display-only. For other types the image, button and container all share
         * one listener, so a tap anywhere toggles the label.
         */
        public View createLabelView(final LabelBean l, Context context) {
            final View item_label = LayoutInflater.from(context).inflate(R.layout.item_label, null);
            Button button = (Button) item_label.findViewById(R.id.label_btn);
            final ImageView labelImg = (ImageView) item_label.findViewById(R.id.label_img);
            button.setText("" + l.getName());
            button.setBackgroundResource(R.drawable.my_design_box);
            button.setTag(l);

            setSelected(item_label, l);
            View.OnClickListener lis = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selection flips locally and the icon updates at once; the list itself is
                    // rebuilt only after a successful request leads to a reload.
                    l.setSelected(!l.isSelected());
                    setSelected(item_label, l);
                    // In an editable non-qiye group, every tap, whether it selects or deselects,
                    // sends a delete for that label.
                    if(showAddBtn && type != LabelBean.Type_qiye){//如果为可编辑，则需要请求接口更新数据
                        delHttpLabel(l.getId(),l.getType());
                    }
                }
            };
            if(type != LabelBean.Type_qiye){
                labelImg.setOnClickListener(lis);
                button.setOnClickListener(lis);
                item_label.setOnClickListener(lis);
            }
            return item_label;
        }

        /**
         * 创建 添加标签
         */
        public static View createAddLabelView(Context context,final int type,final LabelDialog dialog) {
            final View item_label = LayoutInflater.from(context).inflate(R.layout.item_label, null);
            final ImageView labelImg = (ImageView) item_label.findViewById(R.id.label_img);
            labelImg.setVisibility(View.GONE);
            item_label.setTag(type);//给该view加上类型标记
            View.OnClickListener lis = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.show();
                }
            };
            Button button = (Button) item_label.findViewById(R.id.label_btn);
            button.setOnClickListener(lis);
            button.setBackgroundResource(R.drawable.my_design_add);
            item_label.setOnClickListener(lis);
            return item_label;
        }

        /**
         * 删除该标签
         */
        public void delHttpLabel(int id,final int labelType) {
            SendLabelDel send = new SendLabelDel();
            send.setLabel_id(id);
            send.setType(labelType);
            XUtilsCallBackListener<String> request = new XUtilsCallBackListener<String>(String.class) {

                @Override
                public void doFaild(int errcode) {
                    super.doFaild(errcode);
                }

                @Override
                public void refreshUI(HttpResult<String> resultBean) {
                    ToastUtil.showLong(R.string.label_del_ok);
                    context.sendBroadcast(new Intent("action_user_label_change"));
                    dialogListener.dilogClose();
                }
            };

            XUtilsHttpUtil.doPostHttpRequest(context, send,request );
        }

        /**
         * Returns a new list in the adapter's order; it is empty when nothing is selected.
         */
        public List<LabelBean> getSelected() {
            List<LabelBean> listSel = new ArrayList<>();
            for (LabelBean l : labels) {
                if (l.isSelected()) {
                    listSel.add(l);
                }
            }
            return listSel;
        }

        /**
         * Existing children are removed first, so repeated calls replace the labels rather than
         * add to them. The add button, when shown, always comes last.
         */
        public void inputDataView() {
            flowlayout.removeAllViewsInLayout();
            for (LabelBean l : labels) {
                flowlayout.addView(createLabelView(l, context));
            }
            if (showAddBtn && type != LabelBean.Type_qiye) {
                flowlayout.addView(createAddLabelView(context,type,dialog));
            }
        }

        /**
         * The icon resource depends only on showAddBtn. Qiye labels always get INVISIBLE, which
         * keeps their space. Other labels show the icon only while selected.
         */
        public void setSelected(View labelView, LabelBean label) {
            ImageView labelImg = (ImageView) labelView.findViewById(R.id.label_img);
            if(showAddBtn){
                labelImg.setImageResource(R.drawable.my_design_close);
            }else{
                labelImg.setImageResource(R.drawable.my_deign_sel);
            }
            if (type == LabelBean.Type_qiye) {//企业标签不显示图标
                labelImg.setVisibility(View.INVISIBLE);
            } else {
                if (label.isSelected()) {
                    labelImg.setVisibility(View.VISIBLE);
                } else {
                    labelImg.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * One listener shared by all three adapters and their dialogs; any close reloads every group.
     */
    DialogCloseListener dialogListener = new DialogCloseListener() {
        @Override
        public void dilogClose() {
            initData();//刷新数据
        }
    };

    @Override
    public void initViews() {
        WindowView windowView = (WindowView) findViewById(R.id.windowView);

        label_qiye_layout = (FlowLayout) findViewById(R.id.label_qiye_layout);
        label_language_layout = (FlowLayout) findViewById(R.id.label_language_layout);
        label_interest_layout = (FlowLayout) findViewById(R.id.label_interest_layout);

        // The types 2, 1 and 0 must match the getType values that handleData sorts on. Qiye is
        // created with showAddBtn true, but the type checks still suppress its add button and its
        // taps.
        languageLabels = new LabelAdapter(this, label_language_layout,2,true,dialogListener);
        qiyeLabels = new LabelAdapter(this, label_qiye_layout,1,true,dialogListener);
        interestLabels = new LabelAdapter(this,label_interest_layout,0,true,dialogListener);

        // Personal users lose only the qiye section's visibility; its adapter is still filled.
        if (LocalStore.getInstance().isPersonalUsreType(this)) {
            findViewById(R.id.qiye_layout).setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so label changes made on other screens appear on return.
        initData();
    }

    private void initData() {
        SendLabelMy myLabelRequest = new SendLabelMy();
        myLabelRequest.setToken();
        XUtilsCallBackListener<LabelBean> request = new XUtilsCallBackListener<LabelBean>(LabelBean.class) {
            @Override
            public void refreshUI(HttpResult<LabelBean> resultBean) {
                // A null result or null rows clears nothing, so the previous labels stay on
                // screen.
                if (resultBean != null) {
                    ArrayList<LabelBean> list = resultBean.rows;
                    if (list != null) {
                        handleData(list);
                    }
                }
            }
        };
        XUtilsHttpUtil.doGetHttpRequest(this, myLabelRequest, request);
    }

    public void clearData() {
        qiyeLabels.clear();
        languageLabels.clear();
        interestLabels.clear();
    }

    public void handleData(ArrayList<LabelBean> list) {
        // Clearing first makes each fetch replace the groups instead of appending duplicates.
        clearData();
        // Types outside 0 to 2 are dropped. Example: rows of type 0, 2, 1 and 5 give one interest,
        // one language and one qiye label, and the type-5 row is ignored.
        for (LabelBean l : list) {
            if (l.getType() == 0) {
                interestLabels.add(l);
            } else if (l.getType() == 1) {
                qiyeLabels.add(l);
            } else if (l.getType() == 2) {
                languageLabels.add(l);
            }
        }
        inputDataView();
    }

    public void inputDataView() {
        qiyeLabels.inputDataView();
        languageLabels.inputDataView();
        interestLabels.inputDataView();
    }

    @Override
    public int loadLayout() {
        return R.layout.my_label;
    }
}
