/*
 * Turns each row of the all-areas query in AreaAddressRepository.listAreas into an AreaAddress
 * holding that row's LocationCode and ShortName columns.
 */
package com.fenrinor.dcide.business.auth;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.AreaAddress;

/**
 * 所有全国地域列表
 */
class AllAreasMapper implements RowMapper {
	final AreaAddressRepository repository;
	
	AllAreasMapper(AreaAddressRepository self) {
		this.repository = self;
	}
	
	@Override
	public Object mapRow(Cursor c) {
		AreaAddress area = new AreaAddress();
		// Columns are found by name, so the query must keep selecting them under these names.
		area.setLocationCode(c.getString(c.getColumnIndex("LocationCode")));
		area.setShortName(c.getString(c.getColumnIndex("ShortName")));
		
		return area;
	}
}
