/* Stand-in for the live-class core SDK (not served by a registry): IMessageModel, what the chat list reads from a message. */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPUserModel;

public interface IMessageModel {

	LPConstants.MessageType getMessageType();

	LPUserModel getFrom();

	/** Picture of an emoji or image message. */
	String getUrl();

	String getContent();
}
