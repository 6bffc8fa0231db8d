/*
 * Holds the shared LocationHelper, created when this class is first initialized.
 */
package com.fenrinor.dcide.location;

class LocationHelperHolder {
    static LocationHelper instance = new LocationHelper();
}
