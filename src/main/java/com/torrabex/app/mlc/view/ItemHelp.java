/*
 * Help list row that shows the title of an AppHelpBean and keeps the bean in the public help field
 * so callers can read it back.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.response.AppHelpBean;

public class ItemHelp extends LinearLayout {

    TextView title;
    public AppHelpBean help;

    public ItemHelp(Context context) {
        this(context, null);
    }

    public ItemHelp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHelp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.item_help, this, true);
        title = (TextView) findViewById(R.id.txt);

    }

    public void setValue(final AppHelpBean help) {
        // Keeping the bean next to the shown title lets code that holds the row find which help
        // entry it displays.
        this.help = help;
        title.setText(help.getTitle());
    }
}
