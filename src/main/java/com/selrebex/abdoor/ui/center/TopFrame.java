/*
 * Content area above the centre tab bar that shows one section at a time. showTab clears the inner
 * mainContent frame. For a style from "C-01" to "C-13", it then adds a new CenterContent view of
 * the same number, bound to the given AppViewSectionInfo. Every call builds a fresh view, so
 * switching back to a section rebuilds it instead of reusing the earlier one.
 */
package com.selrebex.abdoor.ui.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.ui.center.contents.CenterContent1;
import com.selrebex.abdoor.ui.center.contents.CenterContent10;
import com.selrebex.abdoor.ui.center.contents.CenterContent11;
import com.selrebex.abdoor.ui.center.contents.CenterContent12;
import com.selrebex.abdoor.ui.center.contents.CenterContent13;
import com.selrebex.abdoor.ui.center.contents.CenterContent2;
import com.selrebex.abdoor.ui.center.contents.CenterContent3;
import com.selrebex.abdoor.ui.center.contents.CenterContent4;
import com.selrebex.abdoor.ui.center.contents.CenterContent5;
import com.selrebex.abdoor.ui.center.contents.CenterContent6;
import com.selrebex.abdoor.ui.center.contents.CenterContent7;
import com.selrebex.abdoor.ui.center.contents.CenterContent8;
import com.selrebex.abdoor.ui.center.contents.CenterContent9;

public class TopFrame extends FrameLayout {

	/**
	 * Context passed at construction; every content view is created with it.
	 */
	private Context mContext;
	private FrameLayout mainContent;

	public TopFrame(Context context) {
		super(context);
		this.mContext = context;
		init(context);
	}

	public TopFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(context);
	}

	public TopFrame(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		init(context);
	}

	/**
	 * Inflates center_top_frame into this view. mainContent must exist in that layout, because
	 * showTab uses it without a null check.
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.center_top_frame, this);
		mainContent = (FrameLayout) findViewById(R.id.mainContent);
		// Cleared so that any children declared inside mainContent in the layout are gone before
		// the first showTab.
		mainContent.removeAllViews();
	}

	/**
	 * Called by TabBar for any style other than C-00. For example, "C-05" creates a CenterContent5
	 * bound to info and makes it the only child of mainContent.
	 */
	public void showTab(String sectionStyle, AppViewSectionInfo info) {
		// Clearing first keeps at most one content view, so a null or unknown style leaves the
		// frame empty.
		mainContent.removeAllViews();
		// Styles are compared exactly, so "c-01" or "C-1" match nothing. Each branch sets the info
		// before addView, so the content view has its data when it is attached.
		if ("C-01".equals(sectionStyle)) {
			CenterContent1 c = new CenterContent1(mContext);
			c.setAppViewSectionInfo(info);
			mainContent.addView(c);
		} else if ("C-02".equals(sectionStyle)) {
			CenterContent2 c = new CenterContent2(mContext);
			c.setAppViewSectionInfo(info);
			mainContent.addView(c);
		} else if ("C-03".equals(sectionStyle)) {
			CenterContent3 c = new CenterContent3(mContext);
			c.setAppViewSectionInfo(info);
			mainContent.addView(c);
		} else if ("C-04".equals(sectionStyle)) {
			CenterContent4 c = new CenterContent4(mContext);
			c.setAppViewSectionInfo(info);
			mainContent.addView(c);
		} else if ("C-05".equals(sectionStyle)) {
			CenterContent5 c = new CenterContent5(mContext);
			c.setAppViewSectionInfo(info);
			mainContent.addView(c);
		} else if ("C-06".equals(sectionStyle)) {
			CenterContent6 c = new CenterContent6(mContext);
			c.setAppViewSectionInfo(info);
			mainContent.addView(c);
		} else if ("C-07".equals(sectionStyle)) {
			CenterContent7 c = new CenterContent7(mContext);
			c.setAppViewSectionInfo(info);
			mainContent.addView(c);
		} else if ("C-08".equals(sectionStyle)) {
			CenterContent8 c = new CenterContent8(mContext);
			c.setAppViewSectionInfo(info);
			mainContent.addView(c);
		} else if ("C-09".equals(sectionStyle)) {
			CenterContent9 c = new CenterContent9(mContext);
			c.setAppViewSectionInfo(info);
			mainContent.addView(c);
		} else if ("C-10".equals(sectionStyle)) {
			CenterContent10 c = new CenterContent10(mContext);
			c.setAppViewSectionInfo(info);
			mainContent.addView(c);
		} else if ("C-11".equals(sectionStyle)) {
			CenterContent11 c = new CenterContent11(mContext);
			c.setAppViewSectionInfo(info);
			mainContent.addView(c);
		} else if ("C-12".equals(sectionStyle)) {
			CenterContent12 c = new CenterContent12(mContext);
			c.setAppViewSectionInfo(info);
			mainContent.addView(c);
		} else if ("C-13".equals(sectionStyle)) {
			CenterContent13 c = new CenterContent13(mContext);
			c.setAppViewSectionInfo(info);
			mainContent.addView(c);
		}
	}

}
