/*
 * Holds a title and drawable resource id for one entry, and getMfmDataList builds eight entries
 * from string resources in a fixed order.
 */
package com.torrabex.app.mlc.mine.model;

import android.content.Context;

import com.iglobalview.app.mlc.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MfmDataModel implements Serializable {

	private String headTitle;
	private int headIcon;

	public MfmDataModel(String headTitle, int headIcon) {
		this.headTitle = headTitle;
		this.headIcon = headIcon;
	}

	public static List<MfmDataModel> getMfmDataList(Context context) {
		List<MfmDataModel> mfdatas = new ArrayList<MfmDataModel>();

		// List position equals i, not the order of the cases below: 0 uses
		// string_mf_middle_study_record, 1 center_personal_my_test, 2 center_personal_my_favorite,
		// 3 setting_my_download, 4 string_mf_middle_mine_qu, 5 my_label, 6 center_personal_my_vote
		// and 7 center_personal_my_cert.
		for (int i = 0; i < 8; i++) {
			MfmDataModel mfmDataModel = null;
			switch (i) {
			case 7:
				mfmDataModel = new MfmDataModel(
						context.getString(R.string.center_personal_my_cert),
						R.drawable.mine_teacher);
				break;
			case 2:
				mfmDataModel = new MfmDataModel(
						context.getString(R.string.center_personal_my_favorite),
						R.drawable.icon_mine_middle_collect);
				break;
			case 3:
				mfmDataModel = new MfmDataModel(
						context.getString(R.string.setting_my_download),
						R.drawable.mine_donwload);
				break;
			case 1:
				mfmDataModel = new MfmDataModel(
						context.getString(R.string.center_personal_my_test),
						R.drawable.mine_examination);
				break;
			case 6:
				mfmDataModel = new MfmDataModel(
						context.getString(R.string.center_personal_my_vote),
						R.drawable.icon_mine_middle_call);
				break;
			case 0:
				mfmDataModel = new MfmDataModel(
						context.getString(R.string.string_mf_middle_study_record),
						R.drawable.mine_study);
				break;
			case 4:
				mfmDataModel = new MfmDataModel(
						context.getString(R.string.string_mf_middle_mine_qu),
						R.drawable.icon_mine_middle_question);
				break;
			case 5:
				mfmDataModel = new MfmDataModel(
						context.getString(R.string.my_label),
						R.drawable.mine_label);
				break;
			// Unreachable for i from 0 to 7; if the loop bound grows past 8 without a new case,
			// the extra entry added is null.
			default:
				break;
			}
			// Sits after the switch, so each of the eight iterations adds exactly one entry.
			mfdatas.add(mfmDataModel);
		}

		return mfdatas;

	}

	public int getHeadIcon() {
		return headIcon;
	}

	public String getHeadTitle() {
		return headTitle;
	}

	public void setHeadIcon(int headIcon) {
		this.headIcon = headIcon;
	}

	public void setHeadTitle(String headTitle) {
		this.headTitle = headTitle;
	}

}
