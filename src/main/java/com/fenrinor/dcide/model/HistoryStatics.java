/*
 * Summary of a poll's vote history, split into entries that bought and entries that did not, plus
 * per-choice reason tallies. Each list is paired with its count, held as a string.
 */
package com.fenrinor.dcide.model;

import java.util.List;

public class HistoryStatics {


    /**
     * 已购买的history信息
     */
    public List<Buys> buys;
    /**
     * buys总数
     */
    public String buy_count;
    public List<VotedReasons> voted_reasons;
    public String reason_count;
    /**
     * 未购买的history信息
     */
    public List<NotBuys> notbuys;
    /**
     * notbuys总数
     */
    public String notbuy_count;

    /**
     * Static nested class, so Buys entries can be built without a HistoryStatics instance; this
     * lets HistoryInfo hold a list of them on its own.
     */
    public static class Buys {

        /**
         * user_id
         */
        public String history_user_id;
        /**
         * profile_picture_id
         */
        public String history_profile_picture_id;
        /**
         * 服务器端插入histroy时候产生的id
         */
        public String history_detail_id;
        /**
         * 性别
         */
        public String history_user_gender;
        /**
         * 该histroy时候属于哪个Poll
         */
        public String history_from_source;
    }

    /**
     * Has the same five fields as Buys but is a separate type, so a list of one cannot be assigned
     * to a list of the other.
     */
    public static class NotBuys {

        /**
         * user_id
         */
        public String history_user_id;
        /**
         * profile_picture_id
         */
        public String history_profile_picture_id;
        /**
         * history id
         */
        public String history_detail_id;
        /**
         * 性别
         */
        public String history_user_gender;
        /**
         * 该histroy时候属于哪个Poll
         */
        public String history_from_source;



    }

    public static class VotedReasons {

        /**
         * choice code
         */
        public String choice_code;
        /**
         * reason code
         */
        public String reason_code;
        /**
         * 该choice选择reason的数量
         */
        public String voted_count;
    }

}
