package com.torrabex.app.mlc.remote.request;

/**
 * 发表课程评论请求。rootid 大于0是跟评，upid 大于0是回复。
 */
public class SendDiscussAdd extends Send {

	/** chapterid */
	private String chapterid;

	/** token */
	private String token;

	/** title */
	private String title;

	/** content */
	private String content;

	/** rootid */
	private int rootid;

	/** upid */
	private int upid;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4117;
	}

	public String getChapterid() {
		return chapterid;
	}

	public String getContent() {
		return content;
	}

	public int getRootid() {
		return rootid;
	}

	public String getTitle() {
		return title;
	}

	public String getToken() {
		return token;
	}

	public int getUpid() {
		return upid;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setRootid(int rootid) {
		this.rootid = rootid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUpid(int upid) {
		this.upid = upid;
	}

}
