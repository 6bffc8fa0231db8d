/*
 * Maps the cursor's current row to a ChoiceReason, taking ChoiceCode, ReasonCode and the ShortName
 * column as its language name; it reads the row without moving the cursor.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.ChoiceReason;

final class ChoiceReasonAltMapper implements RowMapper {

	@Override
	public Object mapRow(Cursor cursor) {
		ChoiceReason altReason = new ChoiceReason();
		altReason.setChoiceCode(cursor.getString(cursor.getColumnIndex("ChoiceCode")));
		altReason.setReasonCode(cursor.getString(cursor.getColumnIndex("ReasonCode")));
		altReason.setLangName(cursor.getString(cursor.getColumnIndex("ShortName")));
		return altReason;
	}

}
