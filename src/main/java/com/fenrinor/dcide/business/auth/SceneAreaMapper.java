/*
 * Maps rows of the getSceneAreaName query to AreaAddress objects with each row's LocationCode and
 * ShortName, which the repository then puts into its code-to-name map.
 */
package com.fenrinor.dcide.business.auth;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.AreaAddress;

/**
 * 获取情景中地域
 */
class SceneAreaMapper implements RowMapper {
	final AreaAddressRepository repository;
	
	SceneAreaMapper(AreaAddressRepository self) {
		this.repository = self;
	}
	
	@Override
	public Object mapRow(Cursor c) {
		AreaAddress area = new AreaAddress();
		area.setLocationCode(c.getString(c.getColumnIndex("LocationCode")));
		area.setShortName(c.getString(c.getColumnIndex("ShortName")));
		
		return area;
	}
}
