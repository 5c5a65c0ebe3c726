/*
 * Binds a list of recommendation rows, each with a title and up to four course tiles, into a
 * RecyclerView. onBindViewHolder fills the tiles from the row's course list with Glide, stores the
 * row position as each clickable view's tag and registers the adapter itself as their click
 * listener. onClick then reads that tag to find the row and uses the view id to pick a course or
 * the 'more' action. A course opens the course detail screen, and 'more' opens the institution's
 * class list.
 */
package com.torrabex.app.mlc.adapter.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.activities.NearMoreClassActivity;
import com.torrabex.app.mlc.remote.response.InstInfo;
import com.torrabex.app.mlc.remote.response.special.RecommendCouerseItem;
import com.torrabex.app.mlc.remote.response.special.RecommendListBean;

import java.util.ArrayList;

public class RecommendRecyclerViewAdapter extends RecyclerView.Adapter<RecommendRecyclerViewAdapter.MyViewHolder> implements View.OnClickListener {

	private Context mContext;
	private ArrayList<RecommendListBean> datas;
	/**
	 * One Glide request manager, created from the constructor's context, serves every image load
	 * in the list.
	 */
	private RequestManager requestManager;

	/**
	 * Indices into a row's course list for tiles one to four; onBindViewHolder and onClick must
	 * use the same values so a tile opens the course it shows.
	 */
	private int position_one = 0;
	private int position_two = 1;
	private int position_three = 2;
	private int position_four = 3;

	public RecommendRecyclerViewAdapter(Context context, ArrayList<RecommendListBean> datas) {
		mContext = context;
		this.datas = datas;
		requestManager = Glide.with(mContext);
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_rec_one:
				CourseDetailMediayActivity.show(mContext, datas.get((int) view.getTag()).getCourseItem().get(position_one).getCcid());
				break;
			case R.id.iv_rec_two:
				CourseDetailMediayActivity.show(mContext, datas.get((int) view.getTag()).getCourseItem().get(position_two).getCcid());
				break;
			case R.id.iv_rec_three:
				CourseDetailMediayActivity.show(mContext, datas.get((int) view.getTag()).getCourseItem().get(position_three).getCcid());
				break;
			case R.id.iv_rec_four:
				CourseDetailMediayActivity.show(mContext, datas.get((int) view.getTag()).getCourseItem().get(position_four).getCcid());
				break;
			case R.id.rec_moredata:
				// The 'more' target is an InstInfo built only from the row's instid and title.
				InstInfo instInfo = new InstInfo();
				instInfo.setId(datas.get((int) view.getTag()).getInstid());
				instInfo.setName(datas.get((int) view.getTag()).getTitle());
				NearMoreClassActivity.show(mContext, instInfo);
				break;
		}
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		// Example: a row with two courses fills tiles one and two, while tiles three and four show
		// the special_view drawable, empty text and no click listener.
		RecommendListBean bean = datas.get(position);
		holder.tv_title.setText(bean.getTitle());
		ArrayList<RecommendCouerseItem> courseItem = bean.getCourseItem();
		// A tile is filled only when the list reaches its index. Tiles past the list size are
		// cleared and lose their click listener on this bind.
		if (courseItem.size() > 0) {
			// special_view is shown while the picture loads and again if loading fails.
			requestManager.load(bean.getCourseItem().get(position_one).getPic()).placeholder(R.drawable.special_view).error(R.drawable.special_view).into(holder.iv_one);
			holder.tv_one.setText(bean.getCourseItem().get(position_one).getTags());
			holder.iv_one.setOnClickListener(this);
		} else {
			holder.iv_one.setImageResource(R.drawable.special_view);
			holder.tv_one.setText("");
			holder.iv_one.setOnClickListener(null);
		}
		if (courseItem.size() > 1) {
			requestManager.load(bean.getCourseItem().get(position_two).getPic()).placeholder(R.drawable.special_view).error(R.drawable.special_view).into(holder.iv_two);
			holder.tv_two.setText(bean.getCourseItem().get(position_two).getTags());
			holder.iv_two.setOnClickListener(this);
		} else {
			holder.iv_two.setImageResource(R.drawable.special_view);
			holder.tv_two.setText("");
			holder.iv_two.setOnClickListener(null);
		}
		if (courseItem.size() > 2) {
			requestManager.load(bean.getCourseItem().get(position_three).getPic()).placeholder(R.drawable.special_view).error(R.drawable.special_view).into(holder.iv_three);
			holder.tv_three.setText(bean.getCourseItem().get(position_three).getTags());
			holder.iv_three.setOnClickListener(this);
		} else {
			holder.iv_three.setImageResource(R.drawable.special_view);
			holder.tv_three.setText("");
			holder.iv_three.setOnClickListener(null);
		}
		if (courseItem.size() > 3) {
			requestManager.load(bean.getCourseItem().get(position_four).getPic()).placeholder(R.drawable.special_view).error(R.drawable.special_view).into(holder.iv_four);
			holder.tv_four.setText(bean.getCourseItem().get(position_four).getTags());
			holder.iv_four.setOnClickListener(this);
		} else {
			holder.iv_four.setImageResource(R.drawable.special_view);
			holder.tv_four.setText("");
			holder.iv_four.setOnClickListener(null);
		}

		// The 'more' area stays clickable whatever the course count.
		holder.ll_more.setOnClickListener(this);
		// Tags are rewritten on every bind because recycled holders move between positions;
		// onClick casts them back to int.
		holder.iv_one.setTag(position);
		holder.iv_two.setTag(position);
		holder.iv_three.setTag(position);
		holder.iv_four.setTag(position);
		holder.ll_more.setTag(position);

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflated with attachToRoot false so that RecyclerView adds the item view itself.
		return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coursefragment, viewGroup, false));
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.tv_rec_title)
		TextView tv_title;
		@BindView(R.id.iv_rec_one)
		ImageView iv_one;
		@BindView(R.id.tv_rec_one)
		TextView tv_one;
		@BindView(R.id.iv_rec_two)
		ImageView iv_two;
		@BindView(R.id.tv_rec_two)
		TextView tv_two;
		@BindView(R.id.iv_rec_three)
		ImageView iv_three;
		@BindView(R.id.tv_rec_three)
		TextView tv_three;
		@BindView(R.id.iv_rec_four)
		ImageView iv_four;
		@BindView(R.id.tv_rec_four)
		TextView tv_four;
		@BindView(R.id.rec_moredata)
		LinearLayout ll_more;

		public MyViewHolder(View itemView) {
			super(itemView);
			// Fills the annotated fields through the generated view binding; the returned Unbinder
			// is not kept.
			ButterKnife.bind(this, itemView);
		}
	}
}
