/*
 * Holds one name/value attribute pair that ProductFront parses from JSON and carries through a
 * Parcel inside its list. parse copies only the attrName and attrValue keys. writeToParcel and the
 * Parcel constructor handle the two strings in the same order, and CREATOR is what ProductFront
 * uses to rebuild its list.
 */
package com.selrebex.abdoor.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

public class ProductInfoAttr implements Parcelable {
	private String attrName = "";
	private String attrValue = "";

	/**
	 * Keys other than attrName and attrValue fall to the default branch; an object with neither
	 * key gives a pair of empty strings.
	 */
	public static ProductInfoAttr parse(JSONObject j) {
		ProductInfoAttr attr = new ProductInfoAttr();

		Set<String> keySet = j.keySet();
		for (String s : keySet) {
			switch (s) {
				case "attrName":
					attr.setAttrName(j.getString("attrName"));
					break;
				case "attrValue":
					attr.setAttrValue(j.getString("attrValue"));
					break;
				default:
					break;
			}
		}
		return attr;
	}

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.attrName);
		dest.writeString(this.attrValue);
	}

	public ProductInfoAttr() {
	}

	/**
	 * Reads attrName before attrValue, matching the order in writeToParcel; swapping either side
	 * would exchange name and value.
	 */
	protected ProductInfoAttr(Parcel in) {
		this.attrName = in.readString();
		this.attrValue = in.readString();
	}

	public static final Creator<ProductInfoAttr> CREATOR = new Creator<ProductInfoAttr>() {
		@Override
		public ProductInfoAttr createFromParcel(Parcel source) {
			return new ProductInfoAttr(source);
		}

		@Override
		public ProductInfoAttr[] newArray(int size) {
			return new ProductInfoAttr[size];
		}
	};
}
