/*
 * Shows a title and an introduction that are passed in as fragment arguments. newInstance packs
 * both strings into the arguments bundle. onCreateView finds the two text views first, then
 * getBundleData copies the strings into them.
 */
package com.torrabex.app.mlc.fragment.baijia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iglobalview.app.mlc.R;

/**
 * 类名: BjBriefFragment
 * 功能: 简介fragment
 */
public class BjBriefFragment extends Fragment {
    //声明需要的变量
    private TextView tvTitle;
    private TextView tvIntroduction;

    /**
     * Must run after the text views are found; a missing bundle changes nothing.
     */
    private void getBundleData(){
        Bundle bundle = getArguments();
        if (bundle != null){
            //获取bundle中的title和introduction
            String title = bundle.getString("title");
            String introduction = bundle.getString("introduction");
            //设置标题
            if (!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }
            //设置简介
            if (!TextUtils.isEmpty(introduction)){
                tvIntroduction.setText(introduction);
            }
        }
    }

    public static BjBriefFragment newInstance(String title, String introduction) {
        BjBriefFragment fragment = new BjBriefFragment();
        Bundle bundle = new Bundle();
        //设置bundle信息
        bundle.putString("title", title);
        bundle.putString("introduction", introduction);
        //设置fragment的参数
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置布局的信息
        View view = inflater.inflate(R.layout.fragment_bj_brief, container, false);
        tvTitle = view.findViewById(R.id.tv_fragment_bj_title);
        tvIntroduction = view.findViewById(R.id.tv_fragment_bj_brief);
        getBundleData();
        return view;
    }
}
