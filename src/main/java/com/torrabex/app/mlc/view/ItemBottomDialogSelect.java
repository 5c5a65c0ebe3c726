/*
 * A bottom-dialog row that inflates its own layout and shows a menu item's name. It keeps the item
 * in info so callers can read back which entry the row stands for.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.menu.MenuBase;

public class ItemBottomDialogSelect extends LinearLayout {
    
    private TextView item_name;
    
    public MenuBase.MenuItem info;

    public ItemBottomDialogSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated layout to this view, and setValue depends on the txt
        // view found in it.
        LayoutInflater.from(context).inflate(R.layout.item_dialog_bottom_select, this, true);
        item_name = (TextView) this.findViewById(R.id.txt); 
    }

    public void setValue(MenuBase.MenuItem info){
        this.info = info;
        item_name.setText(info.menuName);
    }

    public ItemBottomDialogSelect(Context context, AttributeSet attrs) {
        // Both shorter constructors delegate here with defStyleAttr 0, so all three inflate the
        // layout.
        this(context, attrs, 0);
    }

    public ItemBottomDialogSelect(Context context) {
        this(context, null, 0);
    }

}
