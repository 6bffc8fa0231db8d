/*
 * Returns only the ShortName value of the current cursor row, as a String.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;

final class ShortNameStringMapper implements RowMapper {

    @Override
    public Object mapRow(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("ShortName"));
    }
    
}
