/* Stand-in for the AMap location SDK (not served by a registry): AMapLocation, a location result. This
 * build has no location source, so results carry an error code (non-zero) and no area code. */
package com.amap.api.location;

public class AMapLocation {

	/** No fix could be obtained. */
	public static final int ERROR_CODE_NO_FIX = 1;

	private final int errorCode;
	private final String errorInfo;
	private final String adCode;

	public AMapLocation(int errorCode, String errorInfo, String adCode) {
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
		this.adCode = adCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String getAdCode() {
		return adCode;
	}
}
