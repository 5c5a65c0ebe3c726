/* Stand-in for the playback SDK (not served by a registry): IMessageModel, a recorded chat message. */
package com.baijiayun.playback.bean.models.imodels;

import com.baijiayun.playback.context.PBConstants;

public interface IMessageModel {

	PBConstants.MessageType getMessageType();

	IUserModel getFrom();

	String getUrl();

	String getContent();
}
