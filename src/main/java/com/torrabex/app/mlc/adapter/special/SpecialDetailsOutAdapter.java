/*
 * Fills an expandable list of categories from a SpecialColumnDetailsBean, one row per category
 * with a title header and a nested list of that category's items. Tapping a header only reports
 * the row position to SpecialItemClickListener. The caller is expected to flip the category's
 * isExpand flag, call setSpecialColumnDetailsBean if needed, and refresh the adapter. Binding then
 * shows or hides the nested list from that flag. For an expanded row the nested list gets a
 * SpecialDetailsInnerAdapter. Item clicks inside it go to the AudioWorkClickListener passed to the
 * constructor.
 */
package com.torrabex.app.mlc.adapter.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.displaylist.swipe.DlSwipeMenuRecyclerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.response.special.SpecialCategoryItem;
import com.torrabex.app.mlc.remote.response.special.SpecialColumnDetailsBean;
import com.torrabex.app.mlc.remote.response.special.SpecilaItem;

import java.util.List;

public class SpecialDetailsOutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SpecialColumnDetailsBean specialColumnDetailsBean;
    private SpecialDetailsInnerAdapter.AudioWorkClickListener workClickListener;
    /**
     * Holds the inner adapter from the most recent expanded bind only, so it points at whichever
     * row was bound last rather than at a particular category.
     */
    private SpecialDetailsInnerAdapter  specialDetailsInnerAdapter;
    private SpecialItemClickListener specialItemClickListener;

    private Context mContext;

    public SpecialDetailsOutAdapter(SpecialColumnDetailsBean specialColumnDetailsBean, Context context, SpecialDetailsInnerAdapter.AudioWorkClickListener
            workClickListener, SpecialItemClickListener specialItemClickListener) {
        this.specialColumnDetailsBean = specialColumnDetailsBean;
        this.workClickListener = workClickListener;
        this.specialItemClickListener = specialItemClickListener;
        this.mContext = context;
    }


    @Override
    public int getItemCount() {
        // The row count is the number of categories, so the bean and its category list must be set
        // before the list asks for items.
        return specialColumnDetailsBean.getCategoryList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        specialContextLayout((SpecialDetailHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_special_rl_item, parent, false);
        SpecialDetailHolder holder = new SpecialDetailHolder(rootView);
        return holder;
    }

    class SpecialDetailHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView imageView;
        private DlSwipeMenuRecyclerView dlSwipeMenuRecyclerView;
        private RelativeLayout specialItemTitle;
        private View titleBottonLine;

        public SpecialDetailHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.special_title);
            imageView = itemView.findViewById(R.id.special_iv);
            specialItemTitle = itemView.findViewById(R.id.special_title_item);
            titleBottonLine = itemView.findViewById(R.id.titleBottonLine);
            dlSwipeMenuRecyclerView = itemView.findViewById(R.id.special_inner_list);
        }
    }


    /**
     * Binds one category row; the header text, arrow icon, background and nested-list visibility
     * all come from the category at this position and its isExpand flag.
     */
    private void specialContextLayout(final SpecialDetailHolder holder, final int position) {
        List<SpecialCategoryItem> categoryList = specialColumnDetailsBean.getCategoryList();
        // The header shows the category name with its item count in brackets, e.g. a category
        // "Basics" with 4 items reads "Basics(4)".
        holder.title.setText(categoryList.get(position).getCategoryName() + "(" + categoryList.get(position).getItemList().size() + ")");

        holder.specialItemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current adapter position at click time instead of the bound
                // position, so the reported index stays correct after rows move without rebinding.
                specialItemClickListener.onSpecialItemClick(holder.getAdapterPosition());
            }
        });

        if (categoryList.get(position).isExpand()) {
            holder.specialItemTitle.setBackgroundColor(mContext.getResources().getColor(R.color.ab_gray3));
            holder.dlSwipeMenuRecyclerView.setVisibility(View.VISIBLE);
            // A recycled row may already carry an inner adapter; reusing it and swapping in the
            // new item list avoids building a fresh adapter each bind.
            if (holder.dlSwipeMenuRecyclerView.getOriginAdapter() != null) {
                specialDetailsInnerAdapter = (SpecialDetailsInnerAdapter) holder.dlSwipeMenuRecyclerView.getOriginAdapter();
                specialDetailsInnerAdapter.setItemList(categoryList.get(position).getItemList());
            } else {
                specialDetailsInnerAdapter = new SpecialDetailsInnerAdapter(categoryList.get(position).getItemList(), mContext, workClickListener);
            }

            // Assigns a new layout manager and sets the adapter again on every expanded bind,
            // whether the adapter was reused or newly built.
            holder.dlSwipeMenuRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
            holder.dlSwipeMenuRecyclerView.setAdapter(specialDetailsInnerAdapter);
            holder.imageView.setBackground(mContext.getResources().getDrawable(R.drawable.college_jt_s));
            holder.titleBottonLine.setVisibility(View.GONE);

        } else {
            holder.specialItemTitle.setBackgroundColor(mContext.getResources().getColor(com.baijiayun.blive.R.color.white));
            holder.dlSwipeMenuRecyclerView.setVisibility(View.GONE);
            holder.imageView.setBackground(mContext.getResources().getDrawable(R.drawable.college_jt_x));
            // The bottom divider is made visible only for a collapsed row that is the last
            // category, e.g. with 3 categories only position 2 qualifies, since 3 == 2 + 1.
            if (specialColumnDetailsBean.getCategoryList().size() == position + 1) {
                holder.titleBottonLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only swaps the data source; the list is not refreshed here, so the caller must notify the
     * adapter afterwards.
     */
    public void setSpecialColumnDetailsBean(SpecialColumnDetailsBean specialColumnDetails) {
        this.specialColumnDetailsBean = specialColumnDetails;

    }

    public interface SpecialItemClickListener {
        public void onSpecialItemClick(int position);
    }

    public interface AudioPlayClickListener {
        void onAudioPlayClick(List<SpecilaItem> songList, int position);
    }
}
