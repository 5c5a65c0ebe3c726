/*
 * Special-column project card that shows a title, description and background image and, when the
 * image is tapped, opens either a web page or the column detail screen. HotCourseBean input is
 * copied into a new MyCertInfo and passed to setValue(MyCertInfo). That method stores the item and
 * puts a new click listener on bg_imageView for it.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailsExpandActivity;
import com.torrabex.app.mlc.remote.response.HotCourseBean;
import com.torrabex.app.mlc.remote.response.MyCertInfo;

public class ItemProject extends LinearLayout {

    ImageView play;
    TextView title, time, desc, num, xz, exp, person;
    ImageView bg_imageView;
    FrameLayout bg_linearlayout;
    MyCertInfo info;

    public ItemProject(Context context) {
        this(context, null);
    }

    public ItemProject(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemProject(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the image, title and description views are looked up; those are the only views
        // setValue writes.
        LayoutInflater.from(context).inflate(R.layout.item_project, this, true);
        bg_imageView = (ImageView) findViewById(R.id.bg_imageView);
        title = (TextView) findViewById(R.id.project_item_title_tv);
        desc = (TextView) findViewById(R.id.project_item_desc_tv);
    }

    /**
     * <pre>
     * Description:通过HotCourseBean来设置数据
     * </pre>
     */
    public void setValue(HotCourseBean bean) {
        MyCertInfo myCertInfo = new MyCertInfo();
        myCertInfo.classesname = bean.getTitle();
        myCertInfo.descr = bean.getDesc();
        myCertInfo.pic = bean.getImgurl();
        // The course id becomes the int id later passed to the column detail screen.
        myCertInfo.id = Integer.valueOf(bean.getCourse_id());
        // external and courseLink decide on tap whether a web page or the column screen opens.
        myCertInfo.external = bean.getExternal();
        myCertInfo.courseLink = bean.getCourseLink();
        setValue(myCertInfo);
    }

    public void setValue(MyCertInfo info) {
        this.info = info;
        title.setText(info.classesname);
        desc.setText(info.descr);
        ImageLoader.loadIcon(getContext(), bg_imageView, info.pic, R.drawable.common_no_image);
        // 点击后按 external 打开网页或专栏
        bg_imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    // The listener uses the info passed to this bind. An external of 0 opens
                    // courseLink in ZttWebActivity under the special-column title string; any
                    // other value opens the column detail for info.id with both trailing arguments
                    // 0.
                    int external = info.external;
                    String courseLink = info.courseLink;
                    if (external == 0) {
                        //打开网页
                        ZttWebActivity.show(getContext(), getContext().getString(R.string.string_special_column_title), courseLink);
                    }else{
                        //打开专栏
                        SpecialColumnDetailsExpandActivity.goToOwnActivity(getContext(), info.id, 0,0);
                    }
                }
            }
        });
    }
}
