package com.torrabex.app.mlc.bjl.chat;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;

/**
 * A picture message of this user that is still being sent: it shows the local file (getUrl is
 * its path) until the sent message comes back from the room.
 */
public class BjlUploadingImageModel implements IMessageModel {
    private final String imagePath;
    private final LPUserModel from;

    public BjlUploadingImageModel(String imagePath, LPUserModel from) {
        this.imagePath = imagePath;
        this.from = from;
    }

    @Override
    public LPConstants.MessageType getMessageType() {
        return LPConstants.MessageType.Image;
    }

    @Override
    public LPUserModel getFrom() {
        return from;
    }

    @Override
    public String getUrl() {
        return imagePath;
    }

    @Override
    public String getContent() {
        return "";
    }
}
