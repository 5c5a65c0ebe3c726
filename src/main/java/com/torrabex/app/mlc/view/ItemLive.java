/*
 * Live course row showing title, cover image, start and end times, teacher and teacher level. Both
 * HotCourseBean and LiveRoomInfo input end in the six-argument setValue, which only writes views.
 * The LiveRoomInfo overload decides which title and image fields feed it.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.remote.response.HotCourseBean;
import com.torrabex.app.mlc.remote.response.LiveRoomInfo;

public class ItemLive extends LinearLayout {

    private TextView item_title;
    private ImageView item_img;
    private TextView item_btime;
    private TextView item_etime;
    private TextView item_teacher;
    private TextView item_teacherlv;

    public ItemLive(Context context) {
        this(context, null);
    }

    public ItemLive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLive(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.item_live, this, true);
        item_title = (TextView) findViewById(R.id.item_title);
        item_img = (ImageView) findViewById(R.id.item_img);
        item_btime = (TextView) findViewById(R.id.item_btime);
        item_etime = (TextView) findViewById(R.id.item_etime);
        item_teacher = (TextView) findViewById(R.id.item_teacher);
        item_teacherlv = (TextView) findViewById(R.id.lv_tv);
    }

    public void init() {
    }

    /**
     * The level is shown as LV followed by the number, e.g. 3 gives LV3;
     * circle_of_friends_no_content is passed as the fallback image.
     */
    public void setValue(String title, String imgUrl, String beginTime, String endTime, String teacher, int lv) {
        item_title.setText(title);
        ImageLoader.loadIcon(getContext(), item_img, imgUrl, R.drawable.circle_of_friends_no_content);
        item_btime.setText(beginTime);
        item_etime.setText(endTime);
        item_teacher.setText(teacher);
        item_teacherlv.setText("LV" + lv);
    }

    public void setValue(HotCourseBean bean) {
        LiveRoomInfo item = new LiveRoomInfo();;
        // The course id is turned into the int id of the room.
        item.id = Integer.valueOf(bean.getCourse_id());
        item.title = bean.getTitle();
        item.teacher = bean.getTeacher();
        item.teacherlv = bean.getTeacherlv();
        // The bean's image URL is stored as headpic, which is the image the non-favorite branch
        // below uses.
        item.headpic = bean.getImgurl();
        item.starttime = bean.getStarttime();
        item.endtime = bean.getEndtime();
        setValue(item);
    }

    public void setValue(LiveRoomInfo item) {
        // Favorites (favorite_id above 0) use title and imgurl as they are; other rooms use
        // headpic and fall back to roomName when title is empty, e.g. an empty title with roomName
        // set shows the room name.
        if (item.favorite_id > 0) {
            setValue(item.title, item.imgurl, item.starttime, item.endtime, item.teacher, item.teacherlv);
        } else {
            setValue(TextUtils.isEmpty(item.title) ? item.roomName : item.title, item.headpic, item.starttime, item.endtime, item.teacher,
                    item.teacherlv);
        }
    }

}
