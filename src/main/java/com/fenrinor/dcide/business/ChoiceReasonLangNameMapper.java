/*
 * Maps one joined ChoiceReason/CodeDictionary row to a ChoiceReason holding only the reason code
 * and the ShortName column as its language name.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.ChoiceReason;

final class ChoiceReasonLangNameMapper implements RowMapper {
    @Override
    public Object mapRow(Cursor cursor) {
        ChoiceReason choiceReason = new ChoiceReason();
        choiceReason.setReasonCode(cursor.getString(cursor.getColumnIndex("ReasonCode")));
        choiceReason.setLangName(cursor.getString(cursor.getColumnIndex("ShortName")));
        return choiceReason;
    }
}
