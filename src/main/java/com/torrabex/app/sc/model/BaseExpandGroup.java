/*
 * Base type for a group that exposes its child items as a list.
 */
package com.torrabex.app.sc.model;

import java.util.List;

public abstract class BaseExpandGroup<T> {

	public abstract List<T> getChildren() ;
}
