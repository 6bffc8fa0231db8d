/*
 * Builds a Currency from the current row: code, short name, description, the ExchangeRation rate
 * read as a double, and two symbol image ids from the SymbolImageId1 and SymbolImageId2 columns.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.Currency;

final class CurrencyMapper implements RowMapper {

	@Override
	public Object mapRow(Cursor cursor) {
		Currency co=new Currency();
        co.setCurrencyCode(cursor.getString(cursor.getColumnIndex("CurrencyCode")));
        co.setShortName(cursor.getString(cursor.getColumnIndex("ShortName")));
        co.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
        co.setExchangeRation(cursor.getDouble(cursor.getColumnIndex("ExchangeRation")));
        co.setSymbolImgId1(cursor.getString(cursor.getColumnIndex("SymbolImageId1")));
        co.setSymbolImgId2(cursor.getString(cursor.getColumnIndex("SymbolImageId2")));
        return co;
	}
	
}
