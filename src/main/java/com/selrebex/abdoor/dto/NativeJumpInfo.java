package com.selrebex.abdoor.dto;

import java.io.Serializable;

/**
 * A jump to a screen of the host app, handed to its OnNativeJumpListener. The id is the product's
 * business URL as the server gives it; the host reads it as "&lt;targetId&gt;#&lt;type&gt;".
 */
public class NativeJumpInfo implements Serializable {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
