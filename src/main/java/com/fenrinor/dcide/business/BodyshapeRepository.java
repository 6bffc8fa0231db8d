/*
 * Looks up body shapes in the local database, joining BodyShape with CodeDictionary to get each
 * shape's short name in the current app language given by AppContext's LCID. Single lookups and
 * lists are mapped row by row through the two Bodyshape row mappers, and getBodyshapeNameByCode
 * builds on the single lookup.
 */
package com.fenrinor.dcide.business;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.db.DbHelper;
import com.fenrinor.dcide.model.Bodyshape;

import java.util.List;

public class BodyshapeRepository {


    public Bodyshape findBodyshapeByCode(String code){
        String sql = "SELECT  ta.* , tb.shortName from  BodyShape ta , CodeDictionary tb where ta.BodyShapeCode = tb.code and tb.Code =? and tb.LCID=? ";
        DbHelper dbHelper = DbHelper.getInstance();
        AppContext context = AppContext.getInstance();
        List<Bodyshape> shapes = dbHelper.query(sql,new BodyshapeRowMapper(this),new String[]{code,context.getLcid()});
        // Several matches keep only the first row; no match gives null.
        if(shapes.size()>0) return shapes.get(0);
        return null;
    }

    public List<Bodyshape> listBodyshapes(int genderCode){
        // In LIKE, "_" matches exactly one character, so this selects six-character codes starting
        // "002", or "003" when genderCode is 1; any other gender value falls back to "002".
        String  stylePara = "002___";
        if(genderCode==1){
            stylePara="003___";
        }
        String  sql = "SELECT  ta.* , tb.shortName from  BodyShape ta , CodeDictionary tb  WHERE ta.BodyShapeCode = tb.code and tb.LCID=? and ta.BodyShapeCode like ?  and ta.status=1 order by tb.SortValue";
        DbHelper dbHelper = DbHelper.getInstance();
        AppContext context = AppContext.getInstance();
        String lcId = context.getLcid();
       return dbHelper.query(sql,new BodyshapeListRowMapper(this),new String[]{lcId,stylePara});
    }

    public String getBodyshapeNameByCode(String code){
        Bodyshape bodyshape = findBodyshapeByCode(code);
        // An unknown code gives an empty string rather than null, so callers can display the
        // result directly.
        if(bodyshape==null) return "";
        return bodyshape.getBodyshapeName();
    }


}
