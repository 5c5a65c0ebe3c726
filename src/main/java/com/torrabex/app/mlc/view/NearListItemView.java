/*
 * Shows one college as a name, a grid of its rows and a button that opens NearMoreClassActivity
 * for that college. Each constructor stores the CollegeInfo before calling initView, because
 * initView calls createView, which reads info. The layout is inflated with no parent and then
 * added with match-parent size.
 */
package com.torrabex.app.mlc.view;

import android.app.Activity;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.NearMoreClassActivity;
import com.torrabex.app.mlc.adapter.NearGridViewAdapter;
import com.torrabex.app.mlc.remote.response.CollegeInfo;

public class NearListItemView extends LinearLayout {
    private Button button;
    private TextView college_name;
    private GridView gridView;
    private CollegeInfo info;
    /**
     * Held as an Activity rather than a plain Context so the click handler can call startActivity.
     */
    private Activity mContext;
    public NearListItemView(Activity context, CollegeInfo info) {
        super(context);
        this.info = info;
        initView(context);
    }

    public NearListItemView(Activity context,AttributeSet attrs, CollegeInfo info) {
        super(context,attrs);
        this.info = info;
        initView(context);
    }

    public NearListItemView(Activity context, AttributeSet attrs, int defStyle, CollegeInfo info) {
        super(context, attrs, defStyle);
        this.info = info;
        initView(context);
    }

    private void initView(Activity context) {
        mContext=context;
        // With a null root, the layout's own root layout params are not applied; addView below
        // supplies match-parent params instead.
        View view=LayoutInflater.from(context).inflate(R.layout.near_classfy_item,null);
        gridView=(GridView)view.findViewById(R.id.gridview);
        createView();

        addView(view,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void createView() {
        college_name.setText(info.instname);
        college_name.setVisibility(View.VISIBLE);
        NearGridViewAdapter gridViewAdapter=new NearGridViewAdapter(mContext,info.rows);
        gridView.setAdapter(gridViewAdapter);
        // The CollegeInfo is carried on the button's tag, and the click handler reads it back from
        // the tag rather than from info.
        button.setTag(info);
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CollegeInfo collegeInfo = (CollegeInfo) v.getTag();
                Intent intent = new Intent(mContext, NearMoreClassActivity.class);
                intent.putExtra("title", collegeInfo.instname);
                // Concatenating with an empty string sends inst_id as text, so an instid of 12
                // arrives as "12".
                intent.putExtra("inst_id", ""+collegeInfo.instid);
                mContext.startActivity(intent);
            }
        });
    }
}
