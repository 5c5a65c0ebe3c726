package com.torrabex.app.mlc.remote.response;

/**
 * Uses the same type codes as HotCourseBean. msgkey holds the id for whichever kind type names.
 */
public class HotMsg {
	public int type; //1-课程 2-直播 3-沙龙 4-专栏
	public String msgkey; //内容: 课程id或直播id或沙龙id或专栏id
	public String title; //标题
	
	public HotMsg(){
		
	}

	@Override
	public String toString() {
		return "[ type:"+type+", msgkey:"+msgkey+", title:"+title+" ]";
	}
}
