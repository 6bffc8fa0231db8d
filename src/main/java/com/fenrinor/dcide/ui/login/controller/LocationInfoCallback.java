/*
 * Receives the chosen province and city names as two strings.
 */
package com.fenrinor.dcide.ui.login.controller;

/**
 * UI delegate.
 *
 */
public interface LocationInfoCallback {
    void setLocationInfo(String province, String city);
}
