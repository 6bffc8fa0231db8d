/*
 * Turns the cursor's current row into a case-insensitive map from column name to the column's
 * string value.
 */
package com.fenrinor.dcide.db;

import android.database.Cursor;

import java.util.Map;

public class CursorToMapMapper implements RowMapper {

    @Override
    public Object mapRow(Cursor cursor) {
        return toMap(cursor);
    }

    public Map<String, String> toMap(Cursor cursor) {
        Map<String, String> ret = new CaseInsensitiveMap();

        for (String colName : cursor.getColumnNames()) {
            // A later column whose name differs only in case replaces the earlier entry.
            ret.put(colName, cursor.getString(cursor.getColumnIndex(colName)));
        }

        return ret;
    }
}
