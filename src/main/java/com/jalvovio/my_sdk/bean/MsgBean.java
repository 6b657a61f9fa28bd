/*
 * MsgBean declares no members of its own; its nested DataBean is the element type of the lists in
 * AnnouncementsBean and MyMsgBean.
 */
package com.jalvovio.my_sdk.bean;

public class MsgBean {
    /**
     * Each record holds an int id and an int readed value, both 0 until set, plus two strings.
     */
    public static class DataBean {
        private int id;
        private int readed;
        /**
         * release_time stays a raw string; any date parsing is left to whoever reads it.
         */
        private String release_time;
        private String title;

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRelease_time(String release_time) {
            this.release_time = release_time;
        }

        public void setReaded(int readed) {
            this.readed = readed;
        }

        public int getId() {
            return id;
        }

        public int getReaded() {
            return readed;
        }

        public String getRelease_time() {
            return release_time;
        }

        public String getTitle() {
            return title;
        }
    }
}
