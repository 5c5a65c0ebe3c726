/*
 * Course introduction tab. It shows the course title and an expandable HTML outline, and for
 * courses with several chapters a numbered chapter grid. It picks the chapter to play, highlights
 * it, and sends its picture and title to the ChangeMediaBackgrouListener. setOnchangeListener must
 * come before addView, because every selection calls that listener. The host uses getSelectInfo
 * and getNoPlayList to decide what to play.
 */
package com.torrabex.app.mlc.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.listener.ChangeMediaBackgrouListener;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.Util;

import java.util.ArrayList;

public class ClassRoomDetailIntroductionFragment extends BaseClassRoomDitailFragment {
    private HttpResult<ClassInfo> resultInfo;
    private ClassInfo selectInfo;
    private ChangeMediaBackgrouListener changeListener;
    private TextView item_title;
    private TextView item_content;
    private View course_intr_open;
    private int scorllIndex = 0;//当前章节进度
    /**
     * Index of the first chapter whose listened time differs from its total; -1 means every
     * chapter is complete.
     */
    private int firstNuLearn = -1;
    private ArrayList<View> items = new ArrayList<>();

    /**
     * While course_intr_open is visible the outline is collapsed to 3 lines. A tap expands it to
     * 10000 lines and hides the marker, and the next tap collapses it again.
     */
    View.OnClickListener expcourseIntr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (course_intr_open.getVisibility() == View.GONE) {
                course_intr_open.setVisibility(View.VISIBLE);
                item_content.setMaxLines(3);
            } else {
                course_intr_open.setVisibility(View.GONE);
                item_content.setMaxLines(10000);
            }

        }
    };
    ChapterAdapter chapterListAdapter = new ChapterAdapter();

    /**
     * The last partly heard chapter wins, because later matches overwrite earlier ones. Otherwise
     * the first unfinished chapter is chosen, and failing that the last chapter. For example,
     * totals [60,60,60] with heard [60,30,0] pick index 1; heard [60,60,60] picks index 2.
     */
    private void addChapterItem(HttpResult<ClassInfo> result) {
        for (int i = 0; i < result.rows.size(); i++) {
            ClassInfo one = result.rows.get(i);
            int durtion = one.durtion;//总时间
            int curdurtion = one.curdurtion;//听到时间

            if (durtion != curdurtion && firstNuLearn < 0) {
                firstNuLearn = i;
            }

            if (curdurtion > 0 && curdurtion < durtion) {
                scorllIndex = i;
                selectInfo = one;
            }
        }

        if (selectInfo == null) {

            if (firstNuLearn > -1) {
                selectInfo = result.rows.get(firstNuLearn);
                scorllIndex = firstNuLearn;
            } else {
                selectInfo = result.rows.get(result.rows.size() - 1);
                scorllIndex = result.rows.size() - 1;
            }
        }

        TextView chapter_tv = (TextView) view.findViewById(R.id.chapter_tv);
        chapter_tv.setVisibility(View.VISIBLE);
        // The label shows the count, e.g. 5 rows give 共5章节.
        chapter_tv.setText("共" + result.rows.size() + "章节");

        changeItemClickStatus(selectInfo);
        chapterListAdapter.clearData();
        chapterListAdapter.addData(result.rows);
    }

    /**
     * Stores the selection, reports its picture and title, and redraws the grid so the highlight
     * moves to it.
     */
    private void changeItemClickStatus(ClassInfo info) {
        selectInfo = info;
        changeListener.change(info.picurl);
        changeListener.changeTitle(info.title);
        chapterListAdapter.notifyDataSetChanged();
    }

    private void initView() {
        GridView gridView = (GridView) view.findViewById(R.id.chapter_gridView);
        gridView.setAdapter(chapterListAdapter);

        // With no rows, the toast is shown and the method stops only when there is neither a
        // selection nor course data.
        if (resultInfo.rows == null || resultInfo.rows.isEmpty()) {
            if (selectInfo == null && resultInfo.data == null) {
                Util.showToast(getActivity(), R.string.no_rel_course);
                return;
            }

        } else if (resultInfo.rows.size() <= 1) {
            selectInfo = resultInfo.rows.get(0);
            changeItemClickStatus(selectInfo);
        } else {
            addChapterItem(resultInfo);
        }

        item_title.setText(resultInfo.data.title);
        // The outline is HTML and is rendered as styled text.
        item_content.setText(Html.fromHtml(resultInfo.data.getOutLine()));
        item_content.setOnClickListener(expcourseIntr);
        course_intr_open.setOnClickListener(expcourseIntr);

    }


    @Override
    public void addView(HttpResult<ClassInfo> info) {
        this.resultInfo = info;
        initView();
    }

    /**
     * Returns the chapters that follow the selected one, in row order. For example, rows a,b,c,d
     * with b selected give [c,d]; a selection not in the list gives an empty list. Needs rows and
     * a selection.
     */
    public ArrayList<ClassInfo> getNoPlayList() {
        ArrayList<ClassInfo> list = new ArrayList<ClassInfo>();


        int size = resultInfo.rows.size();
        boolean add = false;

        for (int i = 0; i < size; i++) {
            ClassInfo one = resultInfo.rows.get(i);
            if (add) {
                list.add(one);
            }

            if (one.chapterid.equals(selectInfo.chapterid)) {
                add = true;
            }
        }

        return list;
    }

    /**
     * With nothing selected, the course itself counts as the selection only when its format is 1;
     * otherwise this may return null.
     */
    public ClassInfo getSelectInfo() {
        if (selectInfo == null) {
            if (resultInfo != null && resultInfo.data != null && resultInfo.data.format == 1) {
                return resultInfo.data;
            }

        }
        return selectInfo;
    }

    /**
     * Reports the current selection again and redraws the grid.
     */
    public void notifyDatachange() {
        changeItemClickStatus(selectInfo);
    }

    /**
     * 章节列表适配器
     */
    class ChapterAdapter extends ZttBaseAdapter<ClassInfo> {


        @Override
        public View getView(int position, View ConvertView, ClassInfo item) {
            View view = null;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            view = inflater.inflate(R.layout.class_room_detail_induction_item, null);

            TextView item_text = (TextView) view.findViewById(R.id.item_txt);

            item_text.setText("" + (position + 1));
            item_text.setTag(item);
            item_text.setOnClickListener(onClickListener);

            changeItemClickStatus(view,selectInfo);
            return view;
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chapter comes from the tag set in getView.
            ClassInfo info = (ClassInfo) v.getTag();
            changeItemClickStatus(info);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.class_room_introduction, null);
        item_content = (TextView) view.findViewById(R.id.item_content);
        item_title = (TextView) view.findViewById(R.id.item_title);

        course_intr_open = view.findViewById(R.id.course_intr_open);
        return view;
    }

    private View view;

    public void setOnchangeListener(ChangeMediaBackgrouListener listener) {
        this.changeListener = listener;
    }

    public void setSelectInfo(ClassInfo selectInfo) {
        this.selectInfo = selectInfo;
        changeItemClickStatus(selectInfo);
    }

    /**
     * The selected chapter (matched by chapterid) gets the red style, a finished chapter (heard
     * time equals total) gets the chapter style, and any other chapter gets the white style.
     */
    private void changeItemClickStatus(View view, ClassInfo selectInfo) {
        TextView item_text = (TextView) view.findViewById(R.id.item_txt);
        ClassInfo tag = (ClassInfo) item_text.getTag();

        if (TextUtils.equals(tag.chapterid, selectInfo.chapterid)) {
            item_text.setBackgroundResource(R.drawable.common_btn_red);
            item_text.setTextColor(getResources().getColor(com.baijiayun.blive.R.color.white));

        } else if (tag.durtion == tag.curdurtion) {
            item_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.ab_back));
            item_text.setBackgroundResource(R.drawable.course_chapter_btn);
        } else {
            item_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.ab_gray9));
            item_text.setBackgroundResource(R.drawable.common_btn_white);
        }
    }
}
