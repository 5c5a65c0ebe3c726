/*
 * Carries a channel number and four strings (title, subtitle, url and image url) between Android
 * components as a Parcelable. It does no JSON parsing; callers fill it with setters. writeToParcel
 * and the Parcel constructor then move the five fields in the same fixed order.
 */
package com.selrebex.abdoor.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfo implements Parcelable {
    /**
     * Defaults to 0. It is written with writeInt ahead of the strings, so it must also be read
     * first.
     */
    private int channel = 0;
    private String title = "";
    private String subTitle = "";
    private String url = "";
    private String imgUrl = "";

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here, one int followed by four strings, is the contract with the Parcel
     * constructor; a mismatch would read string data as the channel or shift every string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.channel);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.url);
        dest.writeString(this.imgUrl);
    }

    public ShareInfo() {
    }

    /**
     * Mirrors writeToParcel: readInt for the channel first, then the strings in the order title,
     * subTitle, url, imgUrl.
     */
    protected ShareInfo(Parcel in) {
        this.channel = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.url = in.readString();
        this.imgUrl = in.readString();
    }

    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
