/*
 * Converts the cursor's current row into one result object of type T.
 */
package com.fenrinor.dcide.db;

import android.database.Cursor;

public interface RowMapper<T> {
    public T mapRow(Cursor c);
}
