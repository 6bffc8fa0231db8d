/*
 * Builds one ChoiceReason from the current cursor row by reading the ChoiceCode, ReasonCode and
 * ShortName columns, so the row set must include all three.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.ChoiceReason;

final class ChoiceReasonMapper implements RowMapper {

	@Override
	public Object mapRow(Cursor cursor) {
		ChoiceReason reason = new ChoiceReason();
		reason.setChoiceCode(cursor.getString(cursor.getColumnIndex("ChoiceCode")));
		reason.setReasonCode(cursor.getString(cursor.getColumnIndex("ReasonCode")));
		reason.setLangName(cursor.getString(cursor.getColumnIndex("ShortName")));
		return reason;
	}
	
}
