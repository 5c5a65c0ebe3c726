/*
 * Builds the outer course list, where each GroupBean becomes one row that holds a nested
 * DlSwipeMenuRecyclerView. The group's template string picks the row type: template 1 gets a
 * CourseMiddleSpecialAdapter with click handling, and any other value gets a
 * CourseMiddleAudioAdapter. The first time a row holder is bound, onBindViewHolder creates its
 * inner adapter and layout manager. Later binds of a recycled holder refill that same inner
 * adapter with the group now at that position. A click on a special row opens a web page, a detail
 * screen or a column list, depending on the inner row type and the item's external flag.
 */
package com.torrabex.app.mlc.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.displaylist.swipe.DlSwipeItemClickListener;
import com.displaylist.swipe.DlSwipeMenuRecyclerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailsExpandActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnListActivity;
import com.torrabex.app.mlc.adapter.special.FullyLinearLayoutManager;
import com.torrabex.app.mlc.remote.response.course.GroupBean;
import com.torrabex.app.mlc.remote.response.course.SpecialItem;

import java.util.List;

public class CourseOutRecyckerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GroupBean> classesGroupList;

    /**
     * MODE_ONE matches a template that parses to 1; every other number maps to MODE_TWO.
     */
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;

    /**
     * These fields only hold the adapter most recently created or reused in onBindViewHolder. Each
     * holder keeps its own inner adapter, which is read back through getOriginAdapter.
     */
    private CourseMiddleAudioAdapter courseMiddleAudioAdapter;
    private CourseMiddleSpecialAdapter courseMiddleSpecialAdapter;

    public CourseOutRecyckerAdapter(Context context,List<GroupBean> classesGroupList) {
        mContext=context;
        this.classesGroupList=classesGroupList;
    }

    @Override
    public int getItemCount() {
        if (classesGroupList!=null){
            return classesGroupList.size();
        }else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The template is parsed from a string, so a non-numeric template throws
        // NumberFormatException. For example, "1" gives MODE_ONE, while "2" or "5" gives MODE_TWO.
        if (Integer.parseInt(classesGroupList.get(position).getTemplate()) == MODE_ONE) {
            return MODE_ONE;
        }
        return MODE_TWO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case MODE_ONE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_course_out_item, parent, false);
                holder = new CourseViewHolder(view);
                break;
            case MODE_TWO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_course_out_item1, parent, false);
                holder = new CourseViewHolder1(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType =getItemViewType(position);
        switch (viewType){
            case MODE_ONE:
                CourseViewHolder courseViewHolder = (CourseViewHolder) holder;

                // A null origin adapter marks a holder that has never been bound. The inner
                // adapter, layout manager and click listener are set up only in that case.
                if (courseViewHolder.dlSwipeMenuRecyclerView.getOriginAdapter() == null) {
                    courseMiddleSpecialAdapter = new CourseMiddleSpecialAdapter(mContext,classesGroupList.get(position).getClassesList(),
                            classesGroupList.get(position).getGroupName(),classesGroupList.get(position).getId());
                    courseViewHolder.dlSwipeMenuRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
                    courseViewHolder.dlSwipeMenuRecyclerView.setSwipeItemClickListener(new DlSwipeItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, int position) {
                            // view type 1 is the title row of the inner list
                            if (courseViewHolder.dlSwipeMenuRecyclerView.getItemViewType(position) != 1) {
                                // The group is read at the outer holder's current adapter position
                                // minus one, not at the position given at bind time. Inner
                                // position minus one removes the header offset, so inner row 2
                                // reads classesList index 1.
                                List<SpecialItem> itemList =classesGroupList.get(courseViewHolder.getAdapterPosition() - 1).getClassesList();
                                // External "0" opens the item's course link in ZttWebActivity
                                // under the special-column title string. Any other number opens
                                // SpecialColumnDetailsExpandActivity with the item's id and two
                                // zero arguments.
                                if (Integer.parseInt(itemList.get(position - 1).getExternal()) == 0) {
                                    ZttWebActivity.show(mContext,mContext.getString(R.string.string_special_column_title),classesGroupList.get(courseViewHolder.getAdapterPosition() - 1).getClassesList().get(position - 1).getCourseLink());
                                } else {
                                    SpecialColumnDetailsExpandActivity.goToOwnActivity(mContext,
                                            classesGroupList.get(courseViewHolder.getAdapterPosition() - 1).getClassesList().get(position - 1).getId(),0,0);
                                }
                            } else {
                                // Tapping the header row opens SpecialColumnListActivity for the
                                // group's id.
                                SpecialColumnListActivity.goToOwnActivity(mContext, classesGroupList.get(courseViewHolder.getAdapterPosition() - 1).getId());
                            }
                        }
                    });
                    courseViewHolder.dlSwipeMenuRecyclerView.setAdapter(courseMiddleSpecialAdapter);
                } else {
                    // A recycled holder keeps its own adapter, which is loaded with this group's data.
                    courseMiddleSpecialAdapter = (CourseMiddleSpecialAdapter) courseViewHolder.dlSwipeMenuRecyclerView.getOriginAdapter();
                    courseMiddleSpecialAdapter.setData(classesGroupList.get(position).getClassesList(),
                            classesGroupList.get(position).getGroupName(),classesGroupList.get(position).getId());
                    // Setting the adapter again is what makes the inner list show the new data,
                    // since setData itself sends no change notification.
                    courseViewHolder.dlSwipeMenuRecyclerView.setAdapter(courseMiddleSpecialAdapter);
                }



                break;
            case MODE_TWO:

                CourseViewHolder1 courseViewHolder1 = (CourseViewHolder1)holder;
                // Audio rows get a layout manager and adapter on first bind but no click listener
                // here.
                if (courseViewHolder1.dlSwipeMenuRecyclerView1.getOriginAdapter() == null) {
                    courseMiddleAudioAdapter = new CourseMiddleAudioAdapter(mContext,classesGroupList.get(position).getClassesList(),
                            classesGroupList.get(position).getGroupName(),classesGroupList.get(position).getId());
                    courseViewHolder1.dlSwipeMenuRecyclerView1.setLayoutManager(new FullyLinearLayoutManager(mContext));
                    courseViewHolder1.dlSwipeMenuRecyclerView1.setAdapter(courseMiddleAudioAdapter);
                } else {
                    // Same reuse as the special branch: this holder's own audio adapter is
                    // refilled with this group's data and set on this holder's view.
                    courseMiddleAudioAdapter = (CourseMiddleAudioAdapter) courseViewHolder1.dlSwipeMenuRecyclerView1.getOriginAdapter();
                    // The audio adapter takes the group's class list, group name and id through
                    // setClassesList, the same three values the special branch passes to setData.
                    courseMiddleAudioAdapter.setClassesList(classesGroupList.get(position).getClassesList(),
                            classesGroupList.get(position).getGroupName(),classesGroupList.get(position).getId());
                    courseViewHolder1.dlSwipeMenuRecyclerView1.setAdapter(courseMiddleAudioAdapter);
                }
                break;
        }
    }

    /**
     * Swaps the group list without any change notification, so rows only update once the caller
     * notifies this adapter.
     */
    public void setClassesGroupList(List<GroupBean> classesGroupList) {
        this.classesGroupList = classesGroupList;
    }

    /**
     * Row holder for template 1; its nested list is found by the id course_middle.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        private DlSwipeMenuRecyclerView dlSwipeMenuRecyclerView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            dlSwipeMenuRecyclerView=itemView.findViewById(R.id.course_middle);

        }


    }
    /**
     * Row holder for every other template; its nested list is found by the id course_middle1.
     */
    class CourseViewHolder1 extends RecyclerView.ViewHolder {
        private DlSwipeMenuRecyclerView dlSwipeMenuRecyclerView1;

        public CourseViewHolder1(View itemView) {
            super(itemView);
            dlSwipeMenuRecyclerView1=itemView.findViewById(R.id.course_middle1);

        }


    }
}
