/*
 * Lists the share channels, each paired with an int code from 0 to 4.
 */
package com.selrebex.abdoor.dto;

/**
 * 分享渠道
 */
public enum ChannelEnum {
    微信(0),
    微信朋友圈(1),
    QQ(2),
    QQ空间(3),
    新浪微博(4);
    private int value;

    ChannelEnum(int value) {
        this.value = value;
    }
}
