/*
 * Holds one product entry built from a fastjson object and passed between Android components as a
 * Parcelable. parse walks the object's keys and copies each recognised key into its field. It
 * builds a nested ProductInfoAttr for every element of the "productInfoAttrs" array. Unrecognised
 * keys are skipped, and missing keys leave the empty-string defaults in place. writeToParcel and
 * the Parcel constructor mirror each other field by field, with ProductInfoAttr's own CREATOR
 * rebuilding the nested list, so the two methods must keep the same order.
 */
package com.selrebex.abdoor.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProductFront implements Parcelable {
	//成就
	private String achieve = "";
	private String prodId = "";
	private String viewLocation = "";
	private String sectionCode = "";
	private String title = "";
	private String subtitle = "";
	private String prodDesc = "";
	private String prodIcon = "";
	private String imgUrl = "";
	private String bgRgb = "";
	private String bgImageUrl = "";
	private String pluginOptional = "";
	private String authority = "";
	private String browserStyle = "";
	private String updateState = "";
	private String updateImgUrl = "";
	private String vittaImgUrl = "";
	/**
	 * No case in parse sets this field, so it stays empty unless setRedirectURL is called or a
	 * value arrives through a Parcel.
	 */
	private String redirectURL = "";
	/**
	 * Starts as an empty list that parse fills in place through getProductInfoAttrs; there is no
	 * setter, so callers change the contents of this list directly.
	 */
	private List<ProductInfoAttr> productInfoAttrs = new ArrayList<>();
	/**
	 * Defaults to true; parse never reads it, so only the setter or the Parcel constructor changes
	 * it.
	 */
	private boolean canBeRemoveAfterLogin = true;

	/**
	 * Builds a new instance key by key rather than field by field, so only keys present in j are
	 * assigned. For example, {"title":"A","subTitle":"B","extra":1} yields title "A" and subtitle
	 * "B", leaves every other string empty, and sends "extra" to the default branch.
	 */
	public static ProductFront parse(JSONObject j) {
		ProductFront front = new ProductFront();

		// Each key maps to a distinct field, so the order in which the key set is walked does not
		// change the result.
		Set<String> keySet = j.keySet();
		for (String s : keySet) {

			JSONArray array;
			switch (s) {
				case "title":
					front.setTitle(j.getString("title"));
					break;
				// The incoming key is spelled subTitle while the field is subtitle; the case label
				// must match the key exactly because a string switch compares with equals.
				case "subTitle":
					front.setSubtitle(j.getString("subTitle"));
					break;
				case "prodDesc":
					front.setProdDesc(j.getString("prodDesc"));
					break;
				case "prodIcon":
					front.setProdIcon(j.getString("prodIcon"));
					break;
				case "imgUrl":
					front.setImgUrl(j.getString("imgUrl"));
					break;
				case "bgRgb":
					front.setBgRgb(j.getString("bgRgb"));
					break;
				case "bgImageUrl":
					front.setBgImageUrl(j.getString("bgImageUrl"));
					break;
				case "pluginOptional":
					front.setPluginOptional(j.getString("pluginOptional"));
					break;
				case "authority":
					front.setAuthority(j.getString("authority"));
					break;
				case "browserStyle":
					front.setBrowserStyle(j.getString("browserStyle"));
					break;
				case "updateState":
					front.setUpdateState(j.getString("updateState"));
					break;
				case "updateImgUrl":
					front.setUpdateImgUrl(j.getString("updateImgUrl"));
					break;
				case "vittaImgUrl":
					front.setVittaImgUrl(j.getString("vittaImgUrl"));
					break;
				case "achieve":
					front.setAchieve(j.getString("achieve"));
					break;
				case "prodId":
					front.setProdId(j.getString("prodId"));
					break;
				case "viewLocation":
					front.setViewLocation(j.getString("viewLocation"));
					break;
				case "sectionCode":
					front.setSectionCode(j.getString("sectionCode"));
					break;


				// Each array element is parsed by ProductInfoAttr.parse and appended in array
				// order to the list created with the instance, so a fresh front starts from an
				// empty list.
				case "productInfoAttrs":
					array = j.getJSONArray("productInfoAttrs");
					for (int i = 0; i < array.size(); i++) {
						ProductInfoAttr productInfoAttr = ProductInfoAttr.parse(array.getJSONObject(i));
						front.getProductInfoAttrs().add(productInfoAttr);
					}
					break;
				default:
					break;
			}
		}
		return front;
	}

	public String getAchieve() {
		return achieve;
	}

	public void setAchieve(String achieve) {
		this.achieve = achieve;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getProdDesc() {
		return prodDesc;
	}

	public void setProdDesc(String prodDesc) {
		this.prodDesc = prodDesc;
	}

	public String getProdIcon() {
		return prodIcon;
	}

	public void setProdIcon(String prodIcon) {
		this.prodIcon = prodIcon;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getBgRgb() {
		return bgRgb;
	}

	public void setBgRgb(String bgRgb) {
		this.bgRgb = bgRgb;
	}

	public String getBgImageUrl() {
		return bgImageUrl;
	}

	public void setBgImageUrl(String bgImageUrl) {
		this.bgImageUrl = bgImageUrl;
	}

	public String getPluginOptional() {
		return pluginOptional;
	}

	public void setPluginOptional(String pluginOptional) {
		this.pluginOptional = pluginOptional;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String getViewLocation() {
		return viewLocation;
	}

	public void setViewLocation(String viewLocation) {
		this.viewLocation = viewLocation;
	}

	public String getBrowserStyle() {
		return browserStyle;
	}

	public void setBrowserStyle(String browserStyle) {
		this.browserStyle = browserStyle;
	}

	public String getUpdateState() {
		return updateState;
	}

	public void setUpdateState(String updateState) {
		this.updateState = updateState;
	}

	public String getUpdateImgUrl() {
		return updateImgUrl;
	}

	public void setUpdateImgUrl(String updateImgUrl) {
		this.updateImgUrl = updateImgUrl;
	}

	public String getVittaImgUrl() {
		return vittaImgUrl;
	}

	public void setVittaImgUrl(String vittaImgUrl) {
		this.vittaImgUrl = vittaImgUrl;
	}

	public List<ProductInfoAttr> getProductInfoAttrs() {
		return productInfoAttrs;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public boolean isCanBeRemoveAfterLogin() {
		return canBeRemoveAfterLogin;
	}

	public void setCanBeRemoveAfterLogin(boolean getCanBeRemoveAfterLogin) {
		this.canBeRemoveAfterLogin = getCanBeRemoveAfterLogin;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the strings in a fixed order that the Parcel constructor reads back in that same
	 * order. Inserting or reordering a write here without the matching change there shifts every
	 * later field. The boolean goes last as a single byte, 1 for true and 0 for false.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.achieve);
		dest.writeString(this.prodId);
		dest.writeString(this.viewLocation);
		dest.writeString(this.sectionCode);
		dest.writeString(this.title);
		dest.writeString(this.subtitle);
		dest.writeString(this.prodDesc);
		dest.writeString(this.prodIcon);
		dest.writeString(this.imgUrl);
		dest.writeString(this.bgRgb);
		dest.writeString(this.bgImageUrl);
		dest.writeString(this.pluginOptional);
		dest.writeString(this.authority);
		dest.writeString(this.browserStyle);
		dest.writeString(this.updateState);
		dest.writeString(this.updateImgUrl);
		dest.writeString(this.vittaImgUrl);
		dest.writeString(this.redirectURL);
		// writeTypedList is paired in the constructor with createTypedArrayList and
		// ProductInfoAttr.CREATOR, which rebuild each attribute in the same order.
		dest.writeTypedList(this.productInfoAttrs);
		dest.writeByte(this.isCanBeRemoveAfterLogin() ? (byte) 1 : (byte) 0);
	}

	/**
	 * parse starts from this constructor, so a fresh instance has every string empty, an empty
	 * attribute list and the flag set to true.
	 */
	public ProductFront() {
	}

	/**
	 * Restores fields in exactly the order writeToParcel wrote them. Because true was written as
	 * byte 1, any nonzero byte reads back as true.
	 */
	protected ProductFront(Parcel in) {
		this.achieve = in.readString();
		this.prodId = in.readString();
		this.viewLocation = in.readString();
		this.sectionCode = in.readString();
		this.title = in.readString();
		this.subtitle = in.readString();
		this.prodDesc = in.readString();
		this.prodIcon = in.readString();
		this.imgUrl = in.readString();
		this.bgRgb = in.readString();
		this.bgImageUrl = in.readString();
		this.pluginOptional = in.readString();
		this.authority = in.readString();
		this.browserStyle = in.readString();
		this.updateState = in.readString();
		this.updateImgUrl = in.readString();
		this.vittaImgUrl = in.readString();
		this.redirectURL = in.readString();
		this.productInfoAttrs = in.createTypedArrayList(ProductInfoAttr.CREATOR);
		this.setCanBeRemoveAfterLogin(in.readByte() != 0);
	}

	/**
	 * Lets Android recreate instances from a Parcel; newArray only allocates an array of the
	 * requested size with null entries.
	 */
	public static final Creator<ProductFront> CREATOR = new Creator<ProductFront>() {
		@Override
		public ProductFront createFromParcel(Parcel source) {
			return new ProductFront(source);
		}

		@Override
		public ProductFront[] newArray(int size) {
			return new ProductFront[size];
		}
	};
}
