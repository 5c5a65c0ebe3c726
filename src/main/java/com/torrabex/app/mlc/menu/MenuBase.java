/*
 * Builds list-based menu views: each getMenuView overload inflates a container layout, finds its
 * ListView by R.id.menuList, attaches the caller's click listener and a MenuAdapter over the given
 * MenuItem list, and returns the root view for the caller to place. MenuAdapter fills each row
 * from a MenuItem's name and icon resource, reusing rows through a ViewHolder kept in the view
 * tag. The first overload records the chosen layouts in fields and always enables icons, while the
 * second uses fixed layouts and lets the caller decide.
 */
package com.torrabex.app.mlc.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;

import java.util.List;

public class MenuBase {
    protected Context mContext;
    private int childResId;
    private int menuResId;

    public MenuBase(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * menuResId must contain a ListView with id menuList and childResId must contain menuName and
     * menuIcon views, or the lookups below fail.
     */
    public View getMenuView(List<MenuItem> menus, int childResId, int menuResId, AdapterView.OnItemClickListener listener) {
        this.childResId = childResId;
        this.menuResId = menuResId;
        // Inflating with a null parent leaves the root's layout params unresolved until the caller
        // attaches it.
        View view = LayoutInflater.from(mContext).inflate(this.menuResId, null);
        ListView menuList = (ListView) view.findViewById(R.id.menuList);
        menuList.setOnItemClickListener(listener);
        // This overload always passes true for showing icons.
        MenuAdapter adapter = new MenuAdapter(mContext, this.childResId, menus, true);
        menuList.setAdapter(adapter);
        return view;
    }

    /**
     * Uses the built-in dialog list and item layouts; isShowIcon controls whether the adapter
     * forces icons visible.
     */
    public View getMenuView(List<MenuItem> menus, AdapterView.OnItemClickListener listener, boolean isShowIcon) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ztt_dialog_list_menu_layout, null);
        ListView menuList = (ListView) view.findViewById(R.id.menuList);
        menuList.setOnItemClickListener(listener);
        MenuAdapter adapter = new MenuAdapter(mContext, R.layout.ztt_menu_item_layout, menus, isShowIcon);
        menuList.setAdapter(adapter);
        return view;
    }

    public static class MenuAdapter extends ZttBaseAdapter<MenuItem> {
        private LayoutInflater layoutInflater;
        private List<MenuItem> menuList;
        private boolean showIcon = false;
        private int childResId;

        /**
         * The inflater is fetched once here and reused for every row created in getView.
         */
        public MenuAdapter(Context context, int childResId, List<MenuItem> menuList, boolean isShowIcon) {
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.menuList = menuList;
            this.showIcon = isShowIcon;
            this.childResId = childResId;
        }

        @Override
        public View getView(int position, View convertView, MenuItem menuItem) {
            ViewHolder holder = null;
            // A new row is inflated only when no recycled view is offered; recycled rows get their
            // holder back from the tag, avoiding repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(childResId, null);
                convertView.setTag(holder);
                holder.menuName = (TextView) convertView
                        .findViewById(R.id.menuName);
                holder.menuIcon = (ImageView) convertView
                        .findViewById(R.id.menuIcon);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.menuName.setText(menuItem.menuName);
            // Items built with MenuItem(int, String) keep menuIcon at 0, which is passed here as
            // the image resource.
            holder.menuIcon.setImageResource(menuItem.menuIcon);
            // Visibility is only ever set to VISIBLE; with showIcon false the icon keeps whatever
            // visibility the row layout defines.
            if (showIcon) {
                holder.menuIcon.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView menuName;
            ImageView menuIcon;
        }


    }

    /**
     * Plain holder for one menu entry; fields are public and also reachable through getters and
     * setters.
     */
    public static class MenuItem {

        public int menuIcon;
        public String menuName;
        public int id;

        public MenuItem() {
            super();
        }

        public int getId() {
            return id;
        }

        public int getMenuIcon() {
            return menuIcon;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMenuIcon(int menuIcon) {
            this.menuIcon = menuIcon;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        /**
         * Entry with a label and icon resource; id stays 0.
         */
        public MenuItem(String menuName, int menuIcon) {
            super();
            this.menuName = menuName;
            this.menuIcon = menuIcon;
        }

        /**
         * Entry with an id and label; menuIcon stays 0.
         */
        public MenuItem(int id, String menuName) {
            super();
            this.menuName = menuName;
            this.id = id;
        }
    }

    public interface OnMenuItemClickListener {
        void OnMenuItemClick(MenuItem menuItem, View parent);
    }
}
