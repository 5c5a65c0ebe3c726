/* Stand-in for the vendor live-push SDK (not served by a registry): ResponModel, the envelope of the
 * token server's answers. */
package com.baijiayun.blive.bean;

public class ResponModel<T> {
	public int code;
	public String msg;
	public T data;
}
