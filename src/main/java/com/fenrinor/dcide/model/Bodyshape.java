/*
 * Plain data holder for one body shape option: its code, the id of its picture and its display
 * name. Each is a string that stays null until its setter is called, and the class does no checks.
 */
package com.fenrinor.dcide.model;

public class Bodyshape {

    /**
     * 身形code
     */
    private String bodyshapeCode;
    public String getBodyshapeCode() {
        return bodyshapeCode;
    }
    public void setBodyshapeCode(String bodyshapeCode) {
        this.bodyshapeCode = bodyshapeCode;
    }

    /**
     * 身形图片id
     */
    private String bodyshapeImgId;
    public String getBodyshapeImgId() {
        return bodyshapeImgId;
    }
    public void setBodyshapeImgId(String bodyshapeImgId) {
        this.bodyshapeImgId = bodyshapeImgId;
    }

    /**
     * 身形名称
     */
    private String bodyshapeName;
    public String getBodyshapeName() {
        return bodyshapeName;
    }
    public void setBodyshapeName(String bodyshapeName) {
        this.bodyshapeName = bodyshapeName;
    }

}
