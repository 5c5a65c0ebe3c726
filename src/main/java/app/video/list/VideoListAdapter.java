/*
 * Supplies list rows from a list of string and integer pairs, building a VideoListView for each
 * row. The row's position doubles as its item id, and each row view is tagged with its pair's
 * string.
 */
package app.video.list;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import bokecc.view.VideoListView;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

	protected List<Pair<String, Integer>> items;
	protected Context context;

	public VideoListAdapter(Context context, List<Pair<String, Integer>> items) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Pair<String, Integer> item = items.get(position);
		// Builds a fresh row on every call from the pair's string and integer, without using
		// convertView.
		RelativeLayout lv = new VideoListView(context, item.first, item.second);
		lv.setTag(item.first);
		return lv;
	}
}
