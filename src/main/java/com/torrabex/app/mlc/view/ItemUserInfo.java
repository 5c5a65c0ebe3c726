/*
 * Shows a labelled name and value row with an optional button, built by inflating item_userdetail
 * into this LinearLayout. The constructors chain into the three-argument one, which caches the
 * views and then reads the itemUserInfo styleable attributes to set the starting name and value
 * text. After that, the public methods change the value, swap the value text for a background
 * drawable, or show and hide the button.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;

public class ItemUserInfo extends LinearLayout {

    private TextView item_name, item_value;
    private Button item_btn;

    public ItemUserInfo(Context context) {
        this(context, null);
    }

    public void hidebtn() {
        item_btn.setVisibility(GONE);
    }

    public void setValue(String value) {
        item_value.setText(value);
    }

    public void setValueBg(int res) {
        // A text size of 0 leaves only the background resource visible, and a later setValue does
        // not restore the size.
        item_value.setTextSize(0);
        item_value.setBackgroundResource(res);
    }

    public void showbtn() {
        item_btn.setVisibility(VISIBLE);
    }

    public ItemUserInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemUserInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_userdetail, this, true);


        item_name = (TextView) findViewById(R.id.item_name);
        item_value = (TextView) findViewById(R.id.item_value);
        item_btn = (Button) findViewById(R.id.item_btn);


        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.itemUserInfo, 0, 0);
        // In the layout editor preview the constructor stops here, so the inflated layout keeps
        // its own text.
        if (isInEditMode()) {
            return;
        }

        // index 0: item name, index 1: item value
        String name = arr.getString(0);
        if (name != null) {
            item_name.setText(name);
        }

        String value = arr.getString(1);
        if (value != null) {
            item_value.setText(value);
        } else {
            // A missing value attribute clears the value text, while a missing name attribute
            // leaves the layout's name text as it is.
            item_value.setText("");
        }

    }

}
