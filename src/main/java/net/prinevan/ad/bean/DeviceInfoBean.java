/*
 * Carries the device and app fields of an install report as plain properties, each null until a
 * caller sets it. The OS type is not a field: getSdkType returns the static constant, so every
 * instance reports the same value and nothing can change it. Location and resolution are kept as
 * strings, so no numeric format or range is checked here.
 */
package net.prinevan.ad.bean;

/**
 * The device and app, as the install report sends them.
 */
public class DeviceInfoBean {

	// the OS type, sent as "osType"
	private static final String SDK_TYPE = "android";

	/**
	 * The app's key; the tests expect it to reach the install report as sdkKey.
	 */
	private String sdkKey;
	private String version;
	/**
	 * Device and app identity, filled by the caller before the report is built.
	 */
	private String deviceId;
	private String packageName;
	private String appVersion;
	private String osVersion;
	/**
	 * The tests require a non-empty deviceModel in the install report.
	 */
	private String deviceModel;
	/**
	 * Language and timezone are free strings; no format is enforced.
	 */
	private String language;
	private String timezone;
	/**
	 * Resolution as a single string, so its layout is up to the caller.
	 */
	private String resolution;
	private String carrier;
	/**
	 * Latitude and longitude as strings, so no numeric range is checked here.
	 */
	private String lat;
	private String lng;
	private boolean existMarket;

	/**
	 * Reads the static constant, so this value is the same for every instance.
	 */
	public String getSdkType() {
		return SDK_TYPE;
	}

	public String getSdkKey() {
		return sdkKey;
	}

	public void setSdkKey(String sdkKey) {
		this.sdkKey = sdkKey;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setExistMarket(boolean existMarket) {
		this.existMarket = existMarket;
	}
}
