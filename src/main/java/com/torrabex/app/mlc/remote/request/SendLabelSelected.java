/*
 * Request that saves the chosen labels: the caller sets type and a list of LabelBean, and action
 * 16436 and the stored token are set on construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.remote.response.LabelBean;
import com.torrabex.app.mlc.util.LocalStore;

import java.util.List;

/**
 * 编辑标签
 * 
 */
public class SendLabelSelected extends Send {

	/** 类型 */
	public int type;
	/** 密文 */
	public String token;
	/** 选中的标签 */
	public List<LabelBean> selectedlabels;

	{
		this.action = 16436;
		this.token = LocalStore.getToken();
	}

	/**
	 * Returns the same list reference the setter stored, so changes made by the caller show
	 * through.
	 */
	public List<LabelBean> getSelectedlabels() {
		return selectedlabels;
	}

	/**
	 * Returns the current LocalStore token, not the field, so setToken has no effect on this
	 * result.
	 */
	public String getToken() {
		return LocalStore.getToken();
	}

	public int getType() {
		return type;
	}

	public void setSelectedlabels(List<LabelBean> selectedlabels) {
		this.selectedlabels = selectedlabels;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}
}
