/*
 * Row mapper that returns the ServiceAddressList column of the current row as a plain string.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;

class ServiceAddressMapper implements RowMapper {
    final AppStarter service;

    ServiceAddressMapper(AppStarter service) {
        this.service = service;
    }

    public Object mapRow(Cursor cursor) {
        String addr = cursor.getString(cursor.getColumnIndex("ServiceAddressList"));
        return addr;
    }
}
