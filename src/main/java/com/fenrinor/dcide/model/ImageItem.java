/*
 * Serializable description of one image: its full and thumbnail paths, its id, width and height as
 * strings, an int size, and a selection flag that starts false.
 */
package com.fenrinor.dcide.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /**
     * 图片的原始完整路径
     */
    public String imagePath;

    //缩略图路径
    public String thumbnailPath;

    //图片id
    public String imageId;

    /**
     * 图片图片的宽
     */
    public String width;

    /**
     * 图片的高
     */
    public String height;


    public int size;

    /**
     * 标志是否选中该图片
     */
    public boolean isSelected = false;
}
