/*
 * Builds a DeviceInfo from one GlobalEventContext row; EventTracker.loadDeviceContext uses it to
 * read back the device context stored at start-up. Every column is read as a string, and the names
 * must match the table's.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.DeviceInfo;

final class DeviceInfoRowMapper implements RowMapper {
	public Object mapRow(Cursor row) {
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setDeviceId(row.getString(row.getColumnIndex("DeviceId")));
		deviceInfo.setOsVersion(row.getString(row.getColumnIndex("Os")));
		deviceInfo.setResolution(row.getString(row.getColumnIndex("Resolution")));
		deviceInfo.setDeviceType(row.getString(row.getColumnIndex("DeviceType")));
		deviceInfo.setClientVersion(row.getString(row.getColumnIndex("ClientVersion")));
		deviceInfo.setNetworkOperator(row.getString(row.getColumnIndex("NetworkOperator")));
		return deviceInfo;
	}
}
