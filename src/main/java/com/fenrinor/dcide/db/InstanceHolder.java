/*
 * Holds the shared DbHelper, created when this class is first initialized.
 */
package com.fenrinor.dcide.db;

class InstanceHolder {
    static DbHelper instance = new DbHelper();
}
