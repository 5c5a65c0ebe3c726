/*
 * Serializable wrapper for a single SpecialPicCollectBean; getTuWenBean returns null until
 * setTuWenBean is called.
 */
package com.torrabex.app.mlc.remote.response.special;

import java.io.Serializable;

/**
 * 专栏图文bean
 * 
 */
public class SpecialPicCollectDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private SpecialPicCollectBean tuWenBean;

	public SpecialPicCollectBean getTuWenBean() {
		return tuWenBean;
	}

	public void setTuWenBean(SpecialPicCollectBean tuWenBean) {
		this.tuWenBean = tuWenBean;
	}

	
	
}
