/*
 * Maps rows of the getShortName query to AreaAddress objects whose code is the one the mapper was
 * built with and whose name is the row's ShortName.
 */
package com.fenrinor.dcide.business.auth;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.AreaAddress;

/**
 * 获取地域编码映射
 */
class CodeAreaMapper implements RowMapper {
	final AreaAddressRepository repository;
	final String locationCode;
	
	CodeAreaMapper(AreaAddressRepository self, String locationCode) {
		this.repository = self;
		this.locationCode = locationCode;
	}
	
	@Override
	public Object mapRow(Cursor c) {
		AreaAddress area = new AreaAddress();
		// The row's own LocationCode is not read, so every row looks like a match for the
		// requested code.
		area.setLocationCode(locationCode);
		area.setShortName(c.getString(c.getColumnIndex("ShortName")));
		return area;
	}
}
