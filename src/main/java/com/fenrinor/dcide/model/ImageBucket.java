/*
 * Named group of images. count starts at 0 and is a separate field, not kept in step with
 * imageList's size.
 */
package com.fenrinor.dcide.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageBucket implements Serializable{
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
