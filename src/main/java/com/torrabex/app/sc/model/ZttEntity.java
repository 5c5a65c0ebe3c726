package com.torrabex.app.sc.model;

/**
 * Base of the circle models.
 */
public class ZttEntity {

	public ZttEntity() {
	}
}
