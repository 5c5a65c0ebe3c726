/*
 * Generic base adapter that owns an item list. It turns the framework's getView into a typed call
 * that receives the item at that position. addData appends and clearData empties, and each
 * notifies the attached view so it redraws.
 */
package com.torrabex.app.mlc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ZttBaseAdapter<T> extends BaseAdapter
{
    /**
     * Starts empty and is shared with subclasses, which read it directly.
     */
    protected ArrayList<T> datas = new ArrayList<T>();
    
    /**
     * Appends after the current items, so calling it twice with the same list keeps duplicates. A
     * null argument throws from addAll.
     */
    public void addData(List<T> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }
    
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Resolves the item first, so subclasses never index datas themselves. An out-of-range
        // position throws from the list.
        return getView(position, convertView, datas.get(position));
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, not derived from the items.
        return position;
    }
    
    public abstract View getView(int position, View convertView, T item);

}
