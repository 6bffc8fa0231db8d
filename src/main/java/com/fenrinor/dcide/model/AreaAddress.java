/*
 * Mutable holder pairing an area code with its short display name; both fields stay null until set
 * and have package access, so same-package code can read them directly.
 */
package com.fenrinor.dcide.model;

/**
 * 区域
 */
public class AreaAddress {
    // 区域code
    String locationCode;
    // 区域名称
    String shortName;

    public String getLocationCode() {
        return locationCode;
    }

    public String getShortName() {
        return this.shortName;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
