/*
 * Row mapper used by findBodyshapeByCode; it builds a fresh Bodyshape from the current cursor row,
 * reading the same three columns as the list mapper, so a column change must be made in both.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.Bodyshape;

class BodyshapeRowMapper implements RowMapper {
    final BodyshapeRepository repository;
    BodyshapeRowMapper(BodyshapeRepository repository){
        this.repository = repository;
    }
    public Object mapRow(Cursor cursor) {
        Bodyshape bodyshape = new Bodyshape();
        bodyshape.setBodyshapeCode(cursor.getString(cursor.getColumnIndex("BodyShapeCode")));
        bodyshape.setBodyshapeName(cursor.getString(cursor.getColumnIndex("ShortName")));
        bodyshape.setBodyshapeImgId(cursor.getString(cursor.getColumnIndex("BodyShapeImageId")));
        return bodyshape;
    }
}
