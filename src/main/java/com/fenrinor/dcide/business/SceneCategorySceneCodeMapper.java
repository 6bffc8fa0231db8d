/*
 * Maps the current row to a SceneCategory, using the SceneCode column as the code and Description
 * as the short name.
 */
package com.fenrinor.dcide.business;

import android.database.Cursor;

import com.fenrinor.dcide.db.RowMapper;
import com.fenrinor.dcide.model.SceneCategory;

final class SceneCategorySceneCodeMapper implements RowMapper {

    @Override
    public Object mapRow(Cursor cursor) {
        SceneCategory sc = new SceneCategory();
        sc.setCode(cursor.getString(cursor.getColumnIndex("SceneCode")));
        sc.setShortName(cursor.getString(cursor.getColumnIndex("Description")));
        return sc;
    }
};
