/*
 * Shows special-column items in a RecyclerView in one of two layouts, a table card or a list row,
 * and the isTable flag picks one layout for every item at once. getItemViewType reports the flag,
 * onCreateDefaultViewHolder inflates the matching layout, and onBindDefaultViewHolder hands each
 * bean to the holder, which fills its views through the shared Glide RequestManager. Each holder
 * keeps its last bean and a reference back to this adapter, so a tap on its book button reaches
 * the listener set through setBookClickListener. Calling setTabRowShowClick switches the layout
 * and rebinds every item.
 */
package com.torrabex.app.mlc.adapter.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.remote.response.special.SpecialColumnItemBean;

public class SpecialColumnListAdapter extends BaseRecyclerAdapter<SpecialColumnItemBean> {
    /**
     * Created once from the constructor's context and shared by all holders, so image loads follow
     * the lifecycle that Glide derives from that context.
     */
    private RequestManager reqManager;
    /**
     * The initial true is always replaced by the constructor argument.
     */
    private boolean isTable =true;
    /**
     * View type codes. Any type other than ROW_NUM falls back to the table layout in
     * onCreateDefaultViewHolder.
     */
    private static final int TABLE_NUM=1;
    private static final int ROW_NUM=2;
    /**
     * May stay null. Holders check it at click time, so taps do nothing until a listener is set.
     */
    private SpecialBookClickListener bookClickListener;
    public SpecialColumnListAdapter(Context context , boolean  isTable) {
        super(context, 0);
        reqManager = Glide.with(context);
        this.isTable = isTable;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so every item has the same type and the two layouts never mix
        // in one list.
        if(isTable){
            return TABLE_NUM;
        }
        return ROW_NUM;
    }
    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        if(viewType==ROW_NUM){
            // The view is inflated with attachToRoot false because RecyclerView attaches item
            // views itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_special_list_row ,parent,false);
            return new SpecialRowHolderView(view,this);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_special_list_table ,parent,false);
        return new SpecialTableHolderView(view,this);
    }
    public void setBookClickListener(SpecialBookClickListener bookClickListener) {
        this.bookClickListener = bookClickListener;
    }
    /**
     * notifyDataSetChanged makes RecyclerView query the view types again, so holders of the old
     * type are replaced by holders inflated from the other layout.
     */
    public void setTabRowShowClick(boolean isTable){
        this.isTable = isTable;
        notifyDataSetChanged();
    }
    public interface SpecialBookClickListener{
        void onBookClick(SpecialColumnItemBean bean , int position);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SpecialColumnItemBean bean, final int position) {
        // Any holder that is not a row holder is cast to the table holder without a check, which
        // relies on onCreateDefaultViewHolder creating only these two types.
        if(holder instanceof SpecialRowHolderView){
            ((SpecialRowHolderView) holder).setHolderViewData(reqManager ,bean ,mContext );
        }else {
            ((SpecialTableHolderView) holder).setHolderViewData(reqManager ,bean ,mContext);
        }
    }



        /**
         * A list-row holder that shows the picture, title, an optional source line, the update
         * time, the course and member counts, and a book button. Tapping the button reports the
         * bean from the last bind to the adapter's listener.
         */
        public static final  class SpecialRowHolderView extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_item_special_list_row_bg)
        ImageView ivSpecialListRowBg;
        @BindView(R.id.tv_item_special_list_row_title)
        TextView tvSpecialListRowTitle;
        @BindView(R.id.tv_item_special_list_row_source)
        TextView tvSpecialListRowSource;
        @BindView(R.id.tv_item_special_list_row_time)
        TextView tvSpecialListRowTime;
        @BindView(R.id.tv_item_special_list_row_ind)
        TextView tvSpecialListRowInd;
        @BindView(R.id.rb_item_special_list_row_book)
        RadioButton rbSpecialListRowBook;
        /**
         * The bean from the most recent setHolderViewData call, which a click passes on. It stays
         * null until the first bind.
         */
        private SpecialColumnItemBean specialColumnItemBean;
        /**
         * The listener is read from the adapter at click time, so a listener set after binding
         * still receives taps.
         */
        private SpecialColumnListAdapter specialAdapter;

        public SpecialRowHolderView(View itemView, SpecialColumnListAdapter specialAdapter) {
            super(itemView);
            ButterKnife.bind(this ,itemView);
            this.specialAdapter = specialAdapter;
        }

            @OnClick(R.id.rb_item_special_list_row_book)
        public void onBookClick(){
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                // being removed or after a full data change before the next layout, and that value
                // is passed through unchanged.
                if(specialAdapter!=null && specialAdapter.bookClickListener!=null){
                    specialAdapter.bookClickListener.onBookClick(specialColumnItemBean , getAdapterPosition());
                }
        }
        public void setHolderViewData(RequestManager reqManager ,
                                      SpecialColumnItemBean bean  ,
                                      Context mContext ){
            this.specialColumnItemBean = bean;
            String pic = bean.getPic();
            // A null or empty URL loads the default drawable directly. Otherwise the same drawable
            // shows while loading and on failure, so a recycled row does not keep the previous
            // item's picture.
            if(TextUtils.isEmpty(pic)){
                reqManager.load(R.drawable.icon_ab_default_bg).into(ivSpecialListRowBg);
            }else {
                reqManager.load(pic)
                        .placeholder(R.drawable.icon_ab_default_bg)
                        .error(R.drawable.icon_ab_default_bg)
                        .into(ivSpecialListRowBg);
            }
            tvSpecialListRowTitle.setText(bean.getClassesname());
            tvSpecialListRowTime.setText(bean.getLastUpdate()+" "+ mContext.getString(R.string.string_special_column_update));
            // The counts and localized labels are joined with no separator except what the string
            // resources contain. For 12 courses and 340 members, the text is "12", the course
            // label, "340", then the study label.
            tvSpecialListRowInd.setText(bean.getCoursenum()+mContext.getString(R.string.string_special_column_course)+bean.getMembernum()+mContext.getString(R.string.string_special_column_study));
            String source =bean.getSource();
            // Visibility is set on both branches because a recycled holder may carry GONE or
            // VISIBLE from an earlier item.
            if(TextUtils.isEmpty(source)){
                tvSpecialListRowSource.setVisibility(View.GONE);
            }else {
                tvSpecialListRowSource.setVisibility(View.VISIBLE);
                source  = mContext.getString(R.string.string_special_exam_source)+source;
                tvSpecialListRowSource.setText(source);
            }
            int subscribed = bean.getSubscribed();
            // The button is always checked, and only its text below depends on the subscription
            // value.
            rbSpecialListRowBook.setChecked(true);
            // The update time shows only when subscribed and getShowUpdateTime are both 0. For
            // example, 0 and 1 hides it, as does 1 and 0.
            tvSpecialListRowTime.setVisibility(subscribed
                    ==0&&bean.getShowUpdateTime() ==0? View.VISIBLE: View.GONE);
            // A subscribed value of 0 selects the cancel-book string, and every other value
            // selects the book string.
            rbSpecialListRowBook.setText(subscribed==0? mContext.getString(R.string.string_special_column_cancel_book)
                    : mContext.getString(R.string.string_special_column_book)  );
        }

    }

    /**
     * A table-card holder. It works like the row holder, but it has no separate source view and
     * appends the source to the indicator line instead.
     */
    public static final  class SpecialTableHolderView extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_item_special_list_bg)
        ImageView ivSpecialListBg;
        @BindView(R.id.tv_item_special_list_title)
        TextView tvSpecialListTitle;
        @BindView(R.id.tv_item_special_list_time)
        TextView tvSpecialListTime;
        @BindView(R.id.tv_item_special_list_ind)
        TextView tvSpecialListInd;
        @BindView(R.id.rb_item_special_list_book)
        RadioButton rbSpecialListBook;
        private SpecialColumnItemBean specialColumnItemBean;
        private SpecialColumnListAdapter specialAdapter;
        public SpecialTableHolderView(View itemView, SpecialColumnListAdapter specialAdapter) {
            super(itemView);
            ButterKnife.bind(this ,itemView);
            this.specialAdapter = specialAdapter;
        }
        @OnClick(R.id.rb_item_special_list_book)
        public void onBookClick(){
            if(specialAdapter!=null && specialAdapter.bookClickListener!=null){
                specialAdapter.bookClickListener.onBookClick(specialColumnItemBean , getAdapterPosition());
            }
        }
        public void setHolderViewData(RequestManager reqManager ,
                                      SpecialColumnItemBean bean  ,
                                      Context mContext ){
            // Stored for onBookClick before the views are filled, so a tap always reports the bean
            // now on screen.
            this.specialColumnItemBean = bean;
            String pic = bean.getPic();
            if(TextUtils.isEmpty(pic)){
                reqManager.load(R.drawable.icon_ab_default_bg).into(ivSpecialListBg);
            }else {
                reqManager.load(pic)
                        .placeholder(R.drawable.icon_ab_default_bg)
                        .error(R.drawable.icon_ab_default_bg)
                        .into(ivSpecialListBg);
            }
            tvSpecialListTime.setText(bean.getLastUpdate()+" "+ mContext.getString(R.string.string_special_column_update));
            tvSpecialListTitle.setText(bean.getClassesname());
            String source =bean.getSource();
            // A non-empty source is appended after " | ", so source "X" makes the line end with
            // "... | X". An empty or null source adds nothing.
            String source_ = TextUtils.isEmpty(source) ? "" :" | "+source;
            tvSpecialListInd.setText(bean.getCoursenum()+mContext.getString(R.string.string_special_column_course)+bean.getMembernum()+mContext.getString(R.string.string_special_column_study)+source_);
            int subscribed = bean.getSubscribed();
            // The same subscription rules as the row holder apply: the button is always checked,
            // the time shows only when both values are 0, and subscribed 0 picks the cancel-book
            // text.
            rbSpecialListBook.setChecked(true);
            tvSpecialListTime.setVisibility(subscribed
                    ==0&&bean.getShowUpdateTime() ==0? View.VISIBLE: View.GONE);
            rbSpecialListBook.setText(subscribed==0? mContext.getString(R.string.string_special_column_cancel_book)
                    : mContext.getString(R.string.string_special_column_book)  );
        }
    }


}
