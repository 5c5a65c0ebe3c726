/*
 * Shows one ranking row by inflating the item_ten_group layout into this LinearLayout and caching
 * its position, name and score text views. The shorter constructors chain into the three-argument
 * one, so the text views exist before either setValue runs. setValue(RankingItem) keeps the item
 * in info and forwards its nickname, score and position to the string overload.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.response.RankingItem;

public class ItemTenGroup extends LinearLayout {
    public ItemTenGroup(Context context) {
        this(context, null);
    }
    public RankingItem info;
    private TextView item_position,item_name,item_score;
    public void setValue(RankingItem info){
        this.info=info;
        setValue(info.nickname,info.score,info.position);
    }
    public ItemTenGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemTenGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_ten_group, this, true);


        item_position = (TextView) findViewById(R.id.item_position);
        item_name = (TextView) findViewById(R.id.item_name);
        item_score = (TextView) findViewById(R.id.item_score);

    }
    public void setValue(String item_name_text,String item_score_text,String item_position_text){
        item_position.setText(item_position_text);
        item_name.setText(item_name_text);
        // The score text gets the R.string.sorce string appended, so a score of "90" is shown as
        // "90" followed by that suffix.
        item_score.setText(item_score_text+getContext().getString(R.string.sorce));
    }

}
