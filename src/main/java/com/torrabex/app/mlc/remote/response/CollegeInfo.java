/*
 * Holds one college's name, id and its ClassInfo rows.
 */
package com.torrabex.app.mlc.remote.response;

import java.util.ArrayList;

public class CollegeInfo {
	public String instname;
	public int instid;
	public ArrayList<ClassInfo> rows;
}
