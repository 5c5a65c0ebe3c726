/*
 * Fills ranking_item views from RankingItem entries: a place label built from a fixed table of
 * ordinals, a finished/all count, a formatted score and the nickname. Child views are cached in a
 * ViewHodler tag, so recycled rows skip the lookups.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.response.RankingItem;

import java.util.ArrayList;

public class RankingListAdapter extends BaseAdapter
{

	/**
	 * Ten ordinal labels, indexed by rank minus one. Only ranks 1 through 10 have an entry.
	 */
	public static final String[] POSTION = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	private ArrayList<RankingItem> datas;

	private Context mContext;

	private LayoutInflater inflater;

	public RankingListAdapter(Context context,ArrayList<RankingItem> datas)
	{
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	@Override
	public int getCount()
	{
		return datas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return datas.get(position);
	}
 
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Either the newly inflated view or the recycled convertView is returned, so the holder
		// always matches the returned view.
		View view = null;
		ViewHodler hodler = null;
		final RankingItem item = datas.get(position);
		if (convertView == null)
		{
			hodler = new ViewHodler();
			view = inflater.inflate(R.layout.ranking_item, null);
			hodler.ph = (TextView) view.findViewById(R.id.item_ph);
			hodler.name = (TextView) view.findViewById(R.id.item_name);
			hodler.finish = (TextView) view.findViewById(R.id.item_finish);
			hodler.score = (TextView) view.findViewById(R.id.item_score);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
			view = convertView;
		}
		
		// For example, a position of 3 becomes index 2 and fills the ranking_item_ph format with
		// the third label. A value below 1 or above 10 throws ArrayIndexOutOfBoundsException.
		hodler.ph.setText(String.format(mContext.getString(R.string.ranking_item_ph),
				POSTION[Integer.valueOf(item.position) - 1]));
		hodler.finish.setText(item.finish+ "/"+ item.all);
		// The score goes through the ranking_item_score format, so its placeholder must match the
		// type of item.score.
		hodler.score.setText(String.format(mContext.getString(R.string.ranking_item_score), item.score));
		hodler.name.setText(item.nickname);
		return view;
	}

	/**
	 * Plain holder for the four text views, reached again through the view's tag.
	 */
	class ViewHodler {
		TextView ph;
		TextView name;
		TextView finish;
		TextView score;
	}

}
