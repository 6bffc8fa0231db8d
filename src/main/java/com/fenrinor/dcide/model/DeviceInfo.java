/*
 * Carries six device description strings from the code that fills them to the code that sends
 * them. Every field starts null, and each setter stores its value exactly as given, with no check
 * or formatting.
 */
package com.fenrinor.dcide.model;

/**
 * The device fields sent with sign-in and event uploads.
 */
public class DeviceInfo {
    /**
     * All values are free text; nothing here checks a format, so resolution, for example, holds
     * whatever string the caller builds.
     */
    private String deviceId;
    private String osVersion;
    private String resolution;
    private String deviceType;
    private String clientVersion;
    private String networkOperator;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }
}
