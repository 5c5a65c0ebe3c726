/*
 * Builds a two-level course list from a list of SpecialItem entries. Position 0 holds a section
 * title with a more button, and each later position hosts a nested DlSwipeMenuRecyclerView that
 * shows one SpecialItem through a CourseInnerAudioAdapter. A holder's first bind creates the
 * nested adapter, and later binds of a recycled holder feed the new class into the adapter it
 * already has. setClassesList swaps the data without notifying, so a rebind is left to the caller.
 */
package com.torrabex.app.mlc.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.displaylist.swipe.DlSwipeMenuRecyclerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.special.SpecialColumnListActivity;
import com.torrabex.app.mlc.remote.response.course.InnerItem;
import com.torrabex.app.mlc.remote.response.course.SpecialItem;

import java.util.List;

public class CourseMiddleAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TTITLI = 1;
    private static final int CONTENT = 2;
    private static final int CONTENTTITLE = 3;
    private Context mContext;
    private String title;
    private String groupId;
    private List<SpecialItem> classesList;
    /**
     * Points to whichever nested adapter was bound last, and is overwritten on every content bind.
     */
    private CourseInnerAudioAdapter courseInnerAudioAdapter;

    public CourseMiddleAudioAdapter(Context context, List<SpecialItem> classesList, String title, String groupId) {
        this.mContext = context;
        this.classesList = classesList;
        this.title = title;
        this.groupId = groupId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // CONTENTTITLE is never produced here, so only TTITLI and CONTENT get a holder.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TTITLI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_title, parent, false);
                holder = new AudioTitleViewHolder(view);
                break;
            case CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_recycler, parent, false);
                holder = new AudioContentViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TTITLI:
                AudioTitleViewHolder ttitliHolder = (AudioTitleViewHolder) holder;
                audioTitleLayout(ttitliHolder, title);
                break;
            case CONTENT:
                AudioContentViewHolder listHolder = (AudioContentViewHolder) holder;
                // The title row takes position 0, so content position 1 shows classesList index 0.
                specialContextLayout(listHolder, position - 1);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the title, while an empty list gives the
        // title alone.
        return classesList != null ? classesList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TTITLI;
        }
        return CONTENT;
    }

    private void specialContextLayout(AudioContentViewHolder holder, int position) {
        String title = classesList.get(position).getClassesname();
        int id = classesList.get(position).getId();
        String external = classesList.get(position).getExternal();
        String courseLink = classesList.get(position).getCourseLink();
        List<InnerItem> itemList = classesList.get(position).getItemList();
        // A new holder has no adapter yet, so it gets a fresh inner adapter and a vertical
        // LinearLayoutManager, while a recycled one keeps its layout manager and adapter.
        if (holder.dlSwipeMenuRecyclerView.getOriginAdapter() == null) {
            courseInnerAudioAdapter = new CourseInnerAudioAdapter(mContext, itemList, title, id, external, courseLink);
            holder.dlSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            holder.dlSwipeMenuRecyclerView.setAdapter(courseInnerAudioAdapter);
        } else {
            // This cast holds because this method is the only place that sets the nested adapter.
            courseInnerAudioAdapter = (CourseInnerAudioAdapter) holder.dlSwipeMenuRecyclerView.getOriginAdapter();
            courseInnerAudioAdapter.setData(itemList, title, id, external, courseLink);
            // setData sends no change notification, so the adapter is set again to make the nested
            // list lay out the replaced data.
            holder.dlSwipeMenuRecyclerView.setAdapter(courseInnerAudioAdapter);
        }
    }

    private void audioTitleLayout(AudioTitleViewHolder holder, String title) {
        holder.title.setText(title);
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // groupId is read from the field at click time, so the value from the latest
                // setClassesList call is the one used.
                SpecialColumnListActivity.goToOwnActivity(mContext, groupId);
            }
        });
    }

    /**
     * No notify call is made here, so the caller must refresh the list itself.
     */
    public void setClassesList(List<SpecialItem> classesList, String title, String groupId) {
        this.classesList = classesList;
        this.title = title;
        this.groupId = groupId;
    }

    class AudioTitleViewHolder extends RecyclerView.ViewHolder {
        private View titleLine;
        private TextView title;
        private RelativeLayout more;

        public AudioTitleViewHolder(View itemView) {
            super(itemView);
            titleLine = itemView.findViewById(R.id.title_line);
            title = (TextView) itemView.findViewById(R.id.course__rec_title);
            more = (RelativeLayout) itemView.findViewById(R.id.special_more);
        }
    }

    class AudioContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * The nested list that hosts one class's CourseInnerAudioAdapter.
         */
        private DlSwipeMenuRecyclerView dlSwipeMenuRecyclerView;

        public AudioContentViewHolder(View itemView) {
            super(itemView);
            dlSwipeMenuRecyclerView = (DlSwipeMenuRecyclerView) itemView.findViewById(R.id.audio_rlv);
        }
    }
}
