/*
 * Salon event row showing title, image, date, signed-up and remaining counts, a sign-up progress
 * bar and a colored status label. HotCourseBean input is copied into a ShalongInfo first. The
 * public setValue(ShalongInfo) fills the plain views through a private overload and then styles
 * the status label through BaomingBtn.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.remote.response.HotCourseBean;
import com.torrabex.app.mlc.remote.response.ShalongInfo;

public class ItemShalong extends LinearLayout {

    private TextView item_title;
    private ImageView item_img;
    private TextView item_time;
    private ProgressBar progress;
    private TextView hasbaoming;
    private TextView item_cur_member;
    private TextView item_remaining_member;

    public ItemShalong(Context context) {
        this(context, null);
    }

    public ItemShalong(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemShalong(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.item_shalong, this, true);
        item_title = (TextView) findViewById(R.id.item_title);
        item_img = (ImageView) findViewById(R.id.item_img);
        item_time = (TextView) findViewById(R.id.item_time);
        progress = (ProgressBar) findViewById(R.id.progress);
        hasbaoming = (TextView) findViewById(R.id.hasbaoming);
        item_cur_member = (TextView) findViewById(R.id.item_cur_member);
        item_remaining_member = (TextView) findViewById(R.id.item_remaining_member);
    }

    /**
     * <pre>
     * Description: 处理报名按钮 颜色问题
     *
     * @param textView
     * @param item
     * </pre>
     */
    public void BaomingBtn(TextView textView, ShalongInfo item) {
        // A true getColor paints the label red, false paints it gray; the text comes from
        // getShowStatusStr.
        if (item.getColor()) {
            textView.setTextColor(getResources().getColor(R.color.ab_red));
        } else {
            textView.setTextColor(getResources().getColor(R.color.ab_gray1));
        }
        textView.setText(item.getShowStatusStr());
    }


    /**
     * <pre>
     * Description: 通过HotCourseBean来设置数据
     *
     * @param bean
     * </pre>
     */
    public void setValue(HotCourseBean bean) {
        ShalongInfo shalongInfo = new ShalongInfo();
        shalongInfo.setTitle(bean.getTitle());
        shalongInfo.setHeadpic(bean.getImgurl());
        shalongInfo.setDate(bean.getStarttime());
        // The bean's learner count serves as the sign-up count, while its status and userstatus
        // set the label's state.
        shalongInfo.setBaomingcount(bean.getLearnNum());
        shalongInfo.setLimitPepole(bean.getLimitPepole());
        shalongInfo.setIsBaoming(bean.getStatus());
        shalongInfo.setUserstatus(bean.getUserstatus());
        setValue(shalongInfo);
    }

    public void setValue(ShalongInfo item) {
        setValue(item.getTitle(), item.getHeadpic(), item.getDate(), item.getBaomingcount(), item.getLimitPepole());
        BaomingBtn(hasbaoming, item);
    }

    private void setValue(String title, String imgUrl, String beginTime, int baoMingCount, int limitCount) {
        item_title.setText(title);
        ImageLoader.loadIcon(getContext(), item_img, imgUrl, R.drawable.circle_of_friends_no_content);
        item_time.setText(beginTime);
        item_cur_member.setText(getResources().getString(R.string.curmember, baoMingCount));
        // Remaining seats stop at zero, e.g. a limit of 40 with 45 signed up shows 0, while 30
        // signed up shows 10.
        int remaining = limitCount - baoMingCount;
        if (remaining < 0) {
            remaining = 0;
        }
        item_remaining_member.setText(getResources().getString(R.string.remaining_member, remaining));
        float progress1 = 0;
        // A limit of 0 or less leaves progress at 0 instead of dividing by it; otherwise it is a
        // percentage, e.g. 30 of 40 gives 75.0, and 1 of 3 gives 33.33, which the int cast cuts to
        // 33.
        if (limitCount > 0) {
            progress1 = (baoMingCount * 100.0f / limitCount);
        }
        // Over-full events compute above 100, e.g. 45 of 40 gives 112; ProgressBar clamps the
        // value to its maximum.
        progress.setProgress((int) progress1);
    }

}
