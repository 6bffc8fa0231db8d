/*
 * Row mapper handed to DbHelper by BodyshapeRepository.listBodyshapes; each call turns the
 * cursor's current row into a new Bodyshape holding its code, localized short name and image id.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.Bodyshape;

class BodyshapeListRowMapper implements RowMapper {
    final BodyshapeRepository repository;
    BodyshapeListRowMapper(BodyshapeRepository repository){
        this.repository = repository;
    }
    public Object mapRow(Cursor cursor) {
         Bodyshape bodyshape = new Bodyshape();
		 bodyshape.setBodyshapeCode(cursor.getString(cursor.getColumnIndex("BodyShapeCode")));
		 // The name comes from the joined CodeDictionary short name, so this column must be in the
		 // query's result set.
		 bodyshape.setBodyshapeName(cursor.getString(cursor.getColumnIndex("ShortName")));
		 bodyshape.setBodyshapeImgId(cursor.getString(cursor.getColumnIndex("BodyShapeImageId")));
         return bodyshape;
    }
}
