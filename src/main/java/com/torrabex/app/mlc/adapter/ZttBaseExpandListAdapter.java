/*
 * Generic base for expandable lists holding groups of type T, where each group exposes its
 * children of type V through getChildren(). Framework calls for group and child views are turned
 * into typed abstract calls that receive the resolved group or child. addData appends groups,
 * clearData empties them, and both notify the view so it redraws.
 */
package com.torrabex.app.mlc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.torrabex.app.sc.model.BaseExpandGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ZttBaseExpandListAdapter<T extends BaseExpandGroup<V>, V> extends BaseExpandableListAdapter
{
    /**
     * Initialized here and only mutated by addData and clearData in this class.
     */
    protected List<T> groups = new ArrayList<T>();

    public void addData(List<T> data)
    {
        groups.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData()
    {
        groups.clear();
        notifyDataSetChanged();
    }

    @Override
    public V getChild(int groupPosition, int childPosition)
    {
        T group = getGroup(groupPosition);
        // A null group yields a null child. Otherwise childPosition must lie within that group's
        // children, or the list throws.
        return group == null ? null : group.getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Every child reports id 0, whatever its group or position.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent)
    {
        // isLastChild and parent are dropped. Subclasses get only positions, the reusable view and
        // the resolved child.
        return getChildView(groupPosition, childPosition, convertView, getChild(groupPosition, childPosition));
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        T group = getGroup(groupPosition);
        // A null group counts as having no children, matching getChild's null handling.
        return group == null ? 0 : group.getChildren().size();
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Group ids are positions, so a group's id changes if groups are inserted before it.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        // The group is resolved before delegating, so subclasses receive the T object directly.
        return getGroupView(groupPosition, isExpanded, convertView, getGroup(groupPosition));
    }

    @Override
    public T getGroup(int groupPosition)
    {
        // Returns null only when groups is null. An out-of-range position throws from the list.
        return groups != null ? groups.get(groupPosition) : null;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    /**
     * getView简化方法
     * 
     * @param convertView   重用view
     */
    public abstract View getChildView(int groupPosition, int childPosition, View convertView, V item);

    /**
     * getView简化方法
     * 
     * @param convertView   重用view
     */
    public abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, T item);
}
