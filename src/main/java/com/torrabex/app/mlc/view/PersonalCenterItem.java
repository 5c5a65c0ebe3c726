/*
 * Renders one personal-center row. The constructor inflates its layout into this view and sets the
 * icon and label from the PersonalCenterItem styleable attributes at indices 0 and 1.
 * showNewMsgNum passes a count to the BadgeView.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.widget.BadgeView;

public class PersonalCenterItem extends LinearLayout
{
	private ImageView icon;
	
	private TextView txt;

	public PersonalCenterItem(Context context )
	{
		this(context, null);
	}
	
	public PersonalCenterItem(Context context, AttributeSet attrs )
    {
	    this(context, attrs, 0);
    }
	
	public PersonalCenterItem(Context context, AttributeSet attrs, int defStyle )
	{
	    super(context, attrs, defStyle );
	    
	    //通过layout得到各种属性
	    LayoutInflater.from(context).inflate(R.layout.fragment_center_person_item, this, true);
	    
	    // These lookups depend on the inflate call above having attached the layout to this view.
	    icon = (ImageView)findViewById(R.id.icon);
	    txt = (TextView)findViewById(R.id.txt);
	    newTips = (BadgeView)findViewById(R.id.newTips);
	    
	    //得到控件属性
	    TypedArray typeArray = context.obtainStyledAttributes( attrs, R.styleable.PersonalCenterItem );
	    
	    //初始化
	    icon.setImageDrawable(typeArray.getDrawable(0));
	    
	    // A missing string attribute returns null, which leaves the label empty.
	    txt.setText( typeArray.getString( 1 ) );
	    
	    // Recycling returns the TypedArray to the pool, so it must not be read after this.
	    typeArray.recycle();
	}
	
	private BadgeView newTips;
	
	/**
	 * Sets the count on the badge.
	 */
	public void showNewMsgNum(int num)
	{
		newTips.setTipNum(num);;
	}
}
