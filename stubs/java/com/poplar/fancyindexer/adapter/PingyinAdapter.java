/* Stand-in for the FancyIndexer widget's PingyinAdapter (not served by a registry): groups items of an
 * ExpandableListView by the first letter of the pinyin of their name (Latin letters as they are, "☆" kept, anything
 * else under "#"), "☆" first, then A-Z, then "#"; all groups stay expanded, a child click goes to onItemClick and the
 * FancyIndexer jumps to a letter's group. */
package com.poplar.fancyindexer.adapter;

import android.content.Context;
import android.icu.text.Transliterator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.poplar.fancyindexer.ui.FancyIndexer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public abstract class PingyinAdapter<T> extends BaseExpandableListAdapter {
	private static Transliterator toLatin;
	private final ExpandableListView listView;
	private final int childLayoutId;
	private final int groupLayoutId;
	private final List<String> groups = new ArrayList<>();
	private final List<List<T>> children = new ArrayList<>();

	public PingyinAdapter(ExpandableListView listView, int childLayoutId, int groupLayoutId) {
		this.listView = listView;
		this.childLayoutId = childLayoutId;
		this.groupLayoutId = groupLayoutId;
		listView.setAdapter(this);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				onItemClick(getChild(groupPosition, childPosition), v, childPosition);
				return true;
			}
		});
	}

	public abstract void setGroupView(View convertView, String groupString);

	public abstract String getItemName(T t);

	public abstract void onItemClick(T t, View parent, int position);

	public abstract void setChildViewHolder(View convertView, T t);

	public Context getContext() {
		return listView.getContext();
	}

	public void setData(List<T> data) {
		TreeMap<String, List<T>> byIndex = new TreeMap<>((a, b) -> Integer.compare(rank(a), rank(b)) != 0
				? Integer.compare(rank(a), rank(b)) : a.compareTo(b));
		if (data != null) {
			for (T t : data) {
				String index = indexOf(getItemName(t));
				List<T> list = byIndex.get(index);
				if (list == null) {
					list = new ArrayList<>();
					byIndex.put(index, list);
				}
				list.add(t);
			}
		}
		groups.clear();
		children.clear();
		groups.addAll(byIndex.keySet());
		children.addAll(byIndex.values());
		notifyDataSetChanged();
		for (int i = 0; i < groups.size(); i++) {
			listView.expandGroup(i);
		}
	}

	public void setFancyIndexer(FancyIndexer indexer) {
		indexer.setOnTouchLetterChangedListener(new FancyIndexer.OnTouchLetterChangedListener() {
			@Override
			public void onTouchLetterChanged(String letter) {
				int group = groups.indexOf(letter);
				if (group >= 0) {
					listView.setSelectedGroup(group);
				}
			}
		});
	}

	private static int rank(String index) {
		return "☆".equals(index) ? 0 : "#".equals(index) ? 2 : 1;
	}

	private static String indexOf(String name) {
		if (name == null || name.isEmpty()) {
			return "#";
		}
		String first = name.substring(0, name.offsetByCodePoints(0, 1));
		if ("☆".equals(first)) {
			return first;
		}
		String latin = first;
		try {
			if (toLatin == null) {
				toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
			}
			latin = toLatin.transliterate(first);
		} catch (Throwable e) {
			// no transliteration data: only Latin names get a letter
		}
		char c = latin.isEmpty() ? '#' : latin.toUpperCase(Locale.ROOT).charAt(0);
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public T getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(groupLayoutId, parent, false);
		}
		setGroupView(convertView, groups.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(childLayoutId, parent, false);
		}
		setChildViewHolder(convertView, getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
