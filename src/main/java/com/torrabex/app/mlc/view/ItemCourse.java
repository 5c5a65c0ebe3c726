/*
 * Course list row: it fills the title, duration, learner and discussion counts, teacher, teacher
 * level, status label and cover image from a ClassInfo. A tap on the row background opens either a
 * course test or the classroom detail. Data from a HotCourseBean is first copied into a new
 * ClassInfo and passed to the same setValue(ClassInfo). The bound ClassInfo is stored as the tag
 * of itemBg, and the one shared clickListener reads it back when tapped, so the item bound last
 * decides where a tap goes.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.activities.CourseTestActivity;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.HotCourseBean;
import com.torrabex.app.mlc.util.Util;

public class ItemCourse extends LinearLayout {

    /**
     * Kept from the constructor for image loading and for starting activities from the click
     * listener.
     */
    Context context;
    TextView itemTitle;
    ImageView itemImg;
    LinearLayout itemBg;
    TextView item_study_status;
    TextView durtion, learnnum, discussnum;
    TextView teacher;
    TextView teacherlv, course_type;
	TextView  itemExp, itemStudyClass, bText;
	
    public ItemCourse(Context context) {
        this(context, null);
    }

    public ItemCourse(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemCourse(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this row, so the
        // findViewById calls below resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.item_course, this, true);
        itemTitle = (TextView) findViewById(R.id.item_title);
        itemImg = (ImageView) findViewById(R.id.item_img);
        itemBg = (LinearLayout) findViewById(R.id.item_bg);

        item_study_status = (TextView) findViewById(R.id.item_study_status);
        durtion = (TextView) findViewById(R.id.item_time);
        learnnum = (TextView) findViewById(R.id.item_learn_num);
        discussnum = (TextView) findViewById(R.id.item_discuss_num);
        teacher = (TextView) findViewById(R.id.item_teacher);
        teacherlv = (TextView) findViewById(R.id.lv_tv);
        course_type = (TextView) findViewById(R.id.course_type);

    }

    /**
     * <pre>
     * Description: 设置课程状态
     * </pre>
     *
     * @param status
     * @param itemStudy
     */
    private static void status(Context context, int status, TextView itemStudy) {
        // Statuses 1 to 6 each get a shown label. Any other value hides the label instead of
        // writing text.
        itemStudy.setVisibility(View.VISIBLE);
        // For example, status 4 shows class_room_item_has_ytg, while 0 or 7 fall to default and
        // hide the view.
        switch (status) {
            case 1:
                itemStudy.setText(R.string.studying);
                break;
            case 2:
               itemStudy.setText(R.string.class_room_item_has_exam);
                break;
            case 3:
                itemStudy.setText(R.string.class_room_item_has_rex);
                break;
            case 4:
                itemStudy.setText(R.string.class_room_item_has_ytg);
                break;
            case 5:
                itemStudy.setText(R.string.class_room_item_has_wtg);
                break;

            case 6:
                itemStudy.setText(R.string.class_room_item_has_ywc);
                break;

            default:
                itemStudy.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * status() sets the label back to VISIBLE on every bind, so this only lasts when called after
     * setValue.
     */
    public void hideStudyStatus() {
        item_study_status.setVisibility(View.GONE);
    }

    /**
     * <pre>
     * Description: 处理HotCourseBean的数据
     *
     * @param bean
     * </pre>
     */
    public void setValue(HotCourseBean bean) {
        // Both chapterid and courseid take the course id, so a tap on this row opens the classroom
        // detail for that id unless the status is 2 or 3.
        ClassInfo item = new ClassInfo();
        item.chapterid = bean.getCourse_id();
        item.courseid = bean.getCourse_id();
        item.title = bean.getTitle();
        item.btnstatus = bean.getStatus();
        item.durtion = bean.getDuration();
        item.learnnum = bean.getLearnNum();
        item.discussnum = bean.getDiscussNum();
        item.teacher = bean.getTeacher();
        item.teacherlv = bean.getTeacherlv();
        item.picurl = bean.getImgurl();
        // Nothing in this class hides course_type again, so once shown it stays visible if the row
        // is later bound through setValue(ClassInfo) directly.
        showType();
        setValue(item);
    }

    public void showType() {
        course_type.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by every bind; it reads the ClassInfo from the tapped view's tag, so it expects a
     * view whose tag holds a ClassInfo, as itemBg does after setValue.
     */
    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ClassInfo classInfo = (ClassInfo) v.getTag();
            // Statuses 2 and 3 start the test activity with mainid; every other status, including
            // those that hide the label, opens the classroom detail with chapterid as a String.
            switch (classInfo.btnstatus) {
                case 2:
                case 3:
                    ZttUtils.println("ClassInfo:" + classInfo);
                    CourseTestActivity.startTest(context, classInfo.mainid);
                    break;
                default:
                    Util.startClassRoomDetailIntent(context, String.valueOf(classInfo.chapterid));
                    break;
            }
        }
    };

    public void setValue(ClassInfo item) {
        // A non-empty favorite_id marks a favorites entry: its image comes from imgurl and both
        // ids are replaced by favorite_id, so a tap opens the detail for the favorite id.
        if (!TextUtils.isEmpty(item.favorite_id)) {
            item.picurl = item.imgurl;
            item.chapterid = item.courseid = item.favorite_id;
        }
        itemTitle.setText(item.title);
        status(context, item.btnstatus, item_study_status);
        durtion.setText("" + Util.getDurFormat(item.getDuration()));

        // Appending "" makes the count a String, so the CharSequence setText is used rather than
        // the overload that reads an int as a resource id.
        learnnum.setText(item.learnnum + "");
        discussnum.setText(item.getDiscussnum() + "");
        teacher.setText("" + item.teacher);
        teacherlv.setText("LV" + item.teacherlv);

        // The tag carries the item to clickListener; setting it on every bind keeps a reused row
        // pointing at its current item.
        itemBg.setTag(item);
        itemBg.setOnClickListener(clickListener);
        ImageLoader.loadIcon(context, itemImg, item.picurl, R.drawable.common_no_image);
    }
}
