/* Stand-in for the AMap location SDK (not served by a registry): AMapLocationClientOption, the options
 * this app sets. The stand-in client uses only the interval and the single-fix switches; the other
 * settings tune a location engine that is not here and are accepted without effect. */
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	public enum AMapLocationProtocol {
		HTTP, HTTPS
	}

	private long interval = 2000;
	private boolean onceLocation;
	private boolean onceLocationLatest;

	public static void setLocationProtocol(AMapLocationProtocol protocol) {
	}

	public void setLocationMode(AMapLocationMode mode) {
	}

	public void setGpsFirst(boolean gpsFirst) {
	}

	public void setHttpTimeOut(long httpTimeOut) {
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public long getInterval() {
		return interval;
	}

	public void setNeedAddress(boolean needAddress) {
	}

	public void setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
	}

	public void setOnceLocationLatest(boolean onceLocationLatest) {
		this.onceLocationLatest = onceLocationLatest;
	}

	/** True when either single-fix switch is on. */
	public boolean isOnceLocation() {
		return onceLocation || onceLocationLatest;
	}

	public void setSensorEnable(boolean sensorEnable) {
	}

	public void setWifiScan(boolean wifiScan) {
	}

	public void setLocationCacheEnable(boolean locationCacheEnable) {
	}
}
