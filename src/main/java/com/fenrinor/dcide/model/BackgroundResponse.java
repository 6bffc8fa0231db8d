/*
 * Response model holding a page of background images and their total count, kept as a string. Each
 * image carries a medium image id, a thumbnail id and a selection flag for the UI.
 */
package com.fenrinor.dcide.model;

import java.util.List;

public class BackgroundResponse {

    /**
     * 背景图
     */
    public List<Images> images;
    /**
     * 背景图片总数
     */
    public String total_count;

    /**
     * Non-static inner class, so each Images object is tied to an enclosing BackgroundResponse and
     * can only be built through one, e.g. response.new Images().
     */
    public class Images {

        /**
         * 背景图id
         */
        private String medium_img_id;
        public String getMedium_img_id() { return medium_img_id; }
        public void setMedium_img_id(String medium_img_id) { this.medium_img_id = medium_img_id; }

        /**
         * 缩略图id
         */
        private String thumbnail_img_id;
        public String getThumbnail_img_id() { return thumbnail_img_id; }
        public void setThumbnail_img_id(String thumbnail_img_id) { this.thumbnail_img_id = thumbnail_img_id; }

        /**
         *判断是否为当前选中项
         */
        private boolean isSelect;
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public Images() {
            this.isSelect = false;
        }

    }

}
