/*
 * Data model for one comment on a source item. It holds the author's id, name, gender and picture,
 * the comment's text, time and favour state, and reply details naming the comment and the user it
 * answers. Every server field is a string, even counts and flags. The int type field and the
 * static int constants give codes for sort order, reply visibility and original versus reply
 * comments, and toString dumps the string fields for logging.
 */
package com.fenrinor.dcide.model;

public class Comment {

    /**
     * Sort order codes, 0 for latest and 1 for hottest. They are plain static ints rather than an
     * enum, so nothing limits a variable holding one of them to these two values.
     */
    public static int LATEST = 0;
    public static int HOTTEST = 1;

    /**
     * Codes 1 and 2 for a replied-to comment that still exists or has been deleted.
     */
    public static int ReplyStatusExist = 1;
    public static int ReplyStatusDel = 2;

    public static int Original_Commnet = 1;
    public static int Reply_Comment = 2;

    private String comment_id;
    private String screen_user_id;
    private String screen_name;
    private String screen_gender;
    private String profile_picture_id;
    private String comment_txt;
    private String comment_time;
    /**
     * The count is kept as text such as "12". Arithmetic needs Integer.parseInt, which throws
     * NumberFormatException on null or non-digit text.
     */
    private String favour_count;
    private String source_id;
    private String source_type;
    /**
     * The favour flag is a string rather than a boolean, and this class gives no meaning to its
     * value.
     */
    private String is_favour;

    /**
     * The fields from here to reply_to_comment_txt describe the comment being answered. The class
     * does not check that they agree with reply_to_flag.
     */
    private String reply_to_flag;
    private String reply_to_comment_id;
    private String reply_to_screen_name;
    private String reply_to_user_id;
    private String reply_show_status;
    private String reply_to_comment_txt;

    /**
     * The only int field on an instance. It stays 0 until setType is called, and 0 is neither of
     * the codes 1 and 2 declared for original and reply comments.
     */
    private int type;

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getComment_txt() {
        return comment_txt;
    }

    public String getFavour_count() {
        return favour_count;
    }

    public String getIs_favour() {
        return is_favour;
    }

    public String getProfile_picture_id() {
        return profile_picture_id;
    }

    public String getReply_show_status() {
        return reply_show_status;
    }

    public String getReply_to_comment_id() {
        return reply_to_comment_id;
    }

    public String getReply_to_comment_txt() {
        return reply_to_comment_txt;
    }

    public String getReply_to_flag() {
        return reply_to_flag;
    }

    public String getReply_to_screen_name() {
        return reply_to_screen_name;
    }

    public String getReply_to_user_id() {
        return reply_to_user_id;
    }

    public String getScreen_gender() {
        return screen_gender;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getScreen_user_id() {
        return screen_user_id;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getSource_type() {
        return source_type;
    }

    public int getType() {
        return type;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public void setComment_txt(String comment_txt) {
        this.comment_txt = comment_txt;
    }

    public void setFavour_count(String favour_count) {
        this.favour_count = favour_count;
    }

    public void setIs_favour(String is_favour) {
        this.is_favour = is_favour;
    }

    public void setProfile_picture_id(String profile_picture_id) {
        this.profile_picture_id = profile_picture_id;
    }

    public void setReply_show_status(String reply_show_status) {
        this.reply_show_status = reply_show_status;
    }

    public void setReply_to_comment_id(String reply_to_comment_id) {
        this.reply_to_comment_id = reply_to_comment_id;
    }

    public void setReply_to_comment_txt(String reply_to_comment_txt) {
        this.reply_to_comment_txt = reply_to_comment_txt;
    }

    public void setReply_to_flag(String reply_to_flag) {
        this.reply_to_flag = reply_to_flag;
    }

    public void setReply_to_screen_name(String reply_to_screen_name) {
        this.reply_to_screen_name = reply_to_screen_name;
    }

    public void setReply_to_user_id(String reply_to_user_id) {
        this.reply_to_user_id = reply_to_user_id;
    }

    public void setScreen_gender(String screen_gender) {
        this.screen_gender = screen_gender;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setScreen_user_id(String screen_user_id) {
        this.screen_user_id = screen_user_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a one-line dump of all seventeen string fields in declaration order, each value in
     * single quotes, and leaves out type. A null field prints as the text null, e.g.
     * comment_txt='null'.
     */
    @Override
    public String toString() {
        return "Comment{" +
                "comment_id='" + comment_id + '\'' +
                ", screen_user_id='" + screen_user_id + '\'' +
                ", screen_name='" + screen_name + '\'' +
                ", screen_gender='" + screen_gender + '\'' +
                ", profile_picture_id='" + profile_picture_id + '\'' +
                ", comment_txt='" + comment_txt + '\'' +
                ", comment_time='" + comment_time + '\'' +
                ", favour_count='" + favour_count + '\'' +
                ", source_id='" + source_id + '\'' +
                ", source_type='" + source_type + '\'' +
                ", is_favour='" + is_favour + '\'' +
                ", reply_to_flag='" + reply_to_flag + '\'' +
                ", reply_to_comment_id='" + reply_to_comment_id + '\'' +
                ", reply_to_screen_name='" + reply_to_screen_name + '\'' +
                ", reply_to_user_id='" + reply_to_user_id + '\'' +
                ", reply_show_status='" + reply_show_status + '\'' +
                ", reply_to_comment_txt='" + reply_to_comment_txt + '\'' +
                '}';
    }
}
