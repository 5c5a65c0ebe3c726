/*
 * Shows a list of menu items in a full-width dialog attached to the bottom of the screen. Tapping
 * a row passes that item to the caller's OnMenuItemClickListener and closes the dialog. The
 * constructor sets the layout and wires the close button once; each show call stores the listener,
 * refills the shared adapter and adjusts the window before displaying it.
 */
package com.torrabex.app.mlc.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.menu.MenuBase;
import com.torrabex.app.mlc.view.ItemBottomDialogSelect;

import java.util.List;

public class BottomSelectDialog extends DialogBase {

    ListView listView;

    MenuBase.OnMenuItemClickListener listener;
    /**
     * Rows are ItemBottomDialogSelect views, reused when convertView is non-null. The click
     * listener is set again on every bind so that a recycled row reports its current item rather
     * than the item it showed before.
     */
    ZttBaseAdapter<MenuBase.MenuItem> adapter = new ZttBaseAdapter<MenuBase.MenuItem>() {
        @Override
        public View getView(int position, View convertView, final MenuBase.MenuItem item) {
            if (convertView == null) {
                convertView = new ItemBottomDialogSelect(mContext);
            }
            ((ItemBottomDialogSelect) convertView).setValue(item);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so it is the one from the latest
                    // show call. It runs before the dialog is dismissed.
                    listener.OnMenuItemClick(item, v);
                    dialog.dismiss();
                }
            });
            return convertView;
        }
    };

    public BottomSelectDialog(Context context) {
        super(context);
        dialog.setContentView(R.layout.dialog_bottom_select_view);
        View view = dialog.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        view.setOnClickListener(closeListener);
        listView = (ListView) dialog.findViewById(R.id.menuList);
    }

    public void show(List<MenuBase.MenuItem> menuItems, MenuBase.OnMenuItemClickListener listener) {
        this.listener = listener;
        listView.setAdapter(adapter);
        // Clearing before adding replaces the earlier items, so showing the dialog several times
        // does not pile up duplicates.
        adapter.clearData();
        adapter.addData(menuItems);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);// 窗口置底
        // A MATCH_PARENT width makes the bottom-aligned window span the whole screen width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

}
