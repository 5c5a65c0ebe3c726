package com.torrabex.app.mlc.model;

import com.torrabex.app.mlc.remote.response.HotMsg;

/**
 * The Class MsgModel.
 */
public class MsgModel extends HotMsg {


    // Fields

	/** The id. */
	public int id;

	/**
	 * Status code stored as received; this class gives its values no meaning.
	 */
	public int status;

	/** The summary. */
	public String summary;

	/** The imgurl. */
	public String imgurl;

	/** The date. */
	public String date;

}
