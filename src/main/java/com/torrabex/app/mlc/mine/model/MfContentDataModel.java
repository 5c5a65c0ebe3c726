/*
 * Holds a title, a drawable resource id and an optional tip text for one row, and builds the
 * ordered row list from string resources. getMfContentDataList fills the tips from the teacher and
 * group arguments and adds the group row only when isEnDepartment is true.
 */
package com.torrabex.app.mlc.mine.model;

import android.content.Context;
import android.text.TextUtils;

import com.iglobalview.app.mlc.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MfContentDataModel implements Serializable {
	private String contentTitle;
	private int contentIcon;
	/**
	 * Stays null unless set; the factory sets it only on the lecturer and group rows.
	 */
	private String contentTip;

	public MfContentDataModel (String contentTitle, int contentIcon) {
		this.contentTitle = contentTitle;
		this.contentIcon = contentIcon;
	}

	public static List<MfContentDataModel> getMfContentDataList (Context context,boolean isEnDepartment, String teacher, String group) {
		List<MfContentDataModel> mfdatas = new ArrayList<MfContentDataModel>();
		MfContentDataModel mfContentDataModel = new MfContentDataModel(
				context.getString(R.string.teacher_Iam),
				R.drawable.icon_mine_content_lecturer);
		if (!TextUtils.isEmpty(teacher)) {
			mfContentDataModel.setContentTip(teacher);
		} else {
			// An empty or null teacher gives an empty tip, so this row's tip is never null.
			mfContentDataModel.setContentTip("");
		}

		// Built here but added after the optional group row, so the order is lecturer, group,
		// interaction, then the literal-title row: four rows when isEnDepartment is true, three
		// when false.
		MfContentDataModel model = new MfContentDataModel(context.getString(R.string.radio_main_interaction), R.drawable.icon_mine_content_talk);
		mfdatas.add(mfContentDataModel);
		if (isEnDepartment) {
			MfContentDataModel mf = new MfContentDataModel(context.getString(R.string.my_endepartment), R.drawable.icon_mine_content_group);
			if (!TextUtils.isEmpty(group)) {
				mf.setContentTip(group);
			} else {
				mf.setContentTip("");
			}
			mfdatas.add(mf);
		}
		
		mfdatas.add(model);
		
		// The title is a literal string rather than a string resource, so it does not change with
		// the context's locale.
		MfContentDataModel mfDaJia = new MfContentDataModel("\u5927\u5bb6\u5982E\u901a", R.drawable.dajiaruetong);
		mfdatas.add(mfDaJia);

		return mfdatas;
	}

	public int getContentIcon() {
		return contentIcon;
	}

	public String getContentTip() {
		return contentTip;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentIcon(int contentIcon) {
		this.contentIcon = contentIcon;
	}

	public void setContentTip(String contentTip) {
		this.contentTip = contentTip;
	}
	
	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}
	
}
