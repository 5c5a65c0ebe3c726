/*
 * Feeds a RecyclerView with one header row that shows a title, followed by one row per
 * SpecialItem. getItemViewType gives position 0 the header type and every later position the
 * content type. onCreateViewHolder inflates the matching layout, and onBindViewHolder shifts
 * content positions down by one so that adapter position 1 reads list index 0. setData can replace
 * the list, title and group id, but it sends no change notification. Every row loads its image
 * through the one Glide request manager made in the constructor.
 */
package com.torrabex.app.mlc.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.response.course.InnerItem;
import com.torrabex.app.mlc.remote.response.course.SpecialItem;
import com.torrabex.app.mlc.util.GlideRoundTransform;
import com.torrabex.app.mlc.view.RoundedImageView;

import java.util.List;

public class CourseMiddleSpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SpecialItem> classesList;
    private String title;
    private String groupId;

    private RequestManager requestManager;
    /**
     * View type of the header row at position 0; CONTENT marks every later row.
     */
    private static final int TTITLI = 1;
    private static final int CONTENT = 2;

    public CourseMiddleSpecialAdapter(Context context, List<SpecialItem> classesList, String title, String groupId) {
        mContext = context;
        this.classesList = classesList;
        this.title = title;
        this.groupId = groupId;
        // The request manager is built once here and reused for every row's image load.
        requestManager = Glide.with(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header: with 3 items, positions 1 to 3 are all content rows.
        int viewType = 0;
        switch (position) {
            case 0:
                viewType = TTITLI;
                break;
            default:
                viewType = CONTENT;
                break;
        }
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        // Any view type other than the two constants would leave holder null, but getItemViewType
        // only returns those two.
        switch (viewType) {
            case TTITLI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_title, parent,
                        false);
                holder = new SpecialTitleViewHolder(view);
                break;
            case CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_specila_item, parent,
                        false);
                holder = new SpecialContentViewHolder(view);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TTITLI:
                specialTitleLayout((SpecialTitleViewHolder) holder, title);
                break;
            case CONTENT:
                // Subtracting one skips the header, so position 1 binds classesList.get(0) and
                // position 3 binds classesList.get(2).
                specialContextLayout((SpecialContentViewHolder) holder, position - 1);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so a list of 4 gives 5 rows and an empty list still shows
        // the header alone. A null list shows nothing, not even the title.
        if (classesList != null) {
            return classesList.size() + 1;
        } else {
            return 0;
        }
    }

    //专栏条目
    class SpecialContentViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout specilaItem;
        private RoundedImageView imageView;
        private TextView title;
        private TextView desc;
        private TextView upTime;
        private TextView from;

        public SpecialContentViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.special_item_iv);
            title = itemView.findViewById(R.id.special_item_title);
            desc = itemView.findViewById(R.id.special_item_desc);
            upTime = itemView.findViewById(R.id.special_item_up);
            from = itemView.findViewById(R.id.special_item_from);
            specilaItem = itemView.findViewById(R.id.specila_item);

        }

    }

    class SpecialTitleViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RelativeLayout more;
        private View titleLine;

        public SpecialTitleViewHolder(View itemView) {
            super(itemView);
            titleLine = itemView.findViewById(R.id.title_line);
            title = itemView.findViewById(R.id.course__rec_title);
            more = itemView.findViewById(R.id.special_more);
        }

    }


    /**
     * Only the title text is set; the more view and the title line keep their layout defaults.
     */
    private void specialTitleLayout(SpecialTitleViewHolder holder, String title) {
        holder.title.setText(title);
    }

    private void specialContextLayout(SpecialContentViewHolder holder, int postion) {
        // The tag is the whole list, not the single item, so anything that reads the tag gets
        // every row's data.
        holder.itemView.setTag(classesList);
        if (classesList.size() > 0) {

            SpecialItem specialItem = classesList.get(postion);
            // The image gets rounded corners through GlideRoundTransform with 5 passed in, and the
            // same drawable serves as both placeholder and error image.
            requestManager.load(specialItem.getCollegeHomePic()).transform(new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.audio_tuijian_bg).error(R.drawable.audio_tuijian_bg).into(holder.imageView);
            holder.title.setText(specialItem.getClassesname());
            holder.desc.setText(specialItem.getDescr());
            holder.upTime.setText(specialItem.getLastUpdate() + "更新");
            // External is parsed from a string, so a non-numeric value throws
            // NumberFormatException. When it is 0 the item's source is shown; any other number
            // shows the name of the first inner item, cast to InnerItem.
            if (Integer.parseInt(classesList.get(postion).getExternal()) == 0) {
                holder.from.setText(classesList.get(postion).getSource());
            } else {
                // With an empty inner item list the from view is not touched and keeps whatever
                // text it already held.
                if (specialItem.getItemList().size() > 0) {
                    holder.from.setText(((InnerItem) specialItem.getItemList().get(0)).getItemName());
                }
            }


        }
    }


    /**
     * Replaces the three values without notifying observers; CourseOutRecyckerAdapter calls
     * setAdapter again after calling this.
     */
    public void setData(List<SpecialItem> classesList, String title, String groupId) {
        this.classesList = classesList;
        this.title = title;
        this.groupId = groupId;
    }
}
