/*
 * Response bean for a paged list of submissions: the payload holds item rows plus summary counts
 * and a page id, all as strings. Under Gson's default naming each field name is its JSON key, so
 * renaming a field breaks parsing of that key. ListBean is a static nested class, so SubmitBean
 * can reuse it as its single-item payload.
 */
package com.draveno.tuiguangyi.bean;

import com.draveno.network.beans.BaseResponse;

import java.util.List;

public class AllSubmitBean extends BaseResponse<AllSubmitBean.AllSubmitResponse> {
    /**
     * Static, so instances need no enclosing AllSubmitBean object.
     */
    public static class AllSubmitResponse {

        /**
         * It has no initializer, so it is null until set, and an absent key leaves it null under
         * Gson; check before iterating.
         */
        private List<ListBean> list;

        private String is_employers;
        private String pageid;
        /**
         * The four count fields are strings, so numeric use needs parsing, which fails on null or
         * non-digit text.
         */
        private String pass_total;
        private String reject_total;
        private String stay_total;
        private String total;

        /**
         * Getters and setters do no checks or conversions; values go in and out exactly as parsed.
         */
        public String getIs_employers() {
            return is_employers;
        }

        public void setIs_employers(String is_employers) {
            this.is_employers = is_employers;
        }

        /**
         * Returns the held list itself, not a copy, so changes made by the caller show up in this
         * bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list by reference.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getPageid() {
            return pageid;
        }

        public void setPageid(String pageid) {
            this.pageid = pageid;
        }

        public String getPass_total() {
            return pass_total;
        }

        public void setPass_total(String pass_total) {
            this.pass_total = pass_total;
        }

        public String getReject_total() {
            return reject_total;
        }

        public void setReject_total(String reject_total) {
            this.reject_total = reject_total;
        }

        public String getStay_total() {
            return stay_total;
        }

        public void setStay_total(String stay_total) {
            this.stay_total = stay_total;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * One row of the list, and also the payload type of SubmitBean.
         */
        public static class ListBean {
            /**
             * Time fields such as c_time and in_time are raw strings, in whatever format the
             * server sends.
             */
            private String c_time;
            private String comment;
            private String desc;
            private String id;
            private String in_time;
            private String is_afersale;
            private String is_show;
            private String logo;
            private String new_wprice;
            private String nickname;
            private String pid;
            /**
             * price, reward and new_wprice are strings, so arithmetic on them requires parsing
             * first.
             */
            private String price;
            private String reward;
            private String tstatus;
            private String uid;
            /**
             * Each item is one string, and the list may be null in the same way as the parent's
             * list field.
             */
            private List<String> img;

            public String getC_time() {
                return c_time;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIn_time() {
                return in_time;
            }

            public void setIn_time(String in_time) {
                this.in_time = in_time;
            }

            public String getIs_afersale() {
                return is_afersale;
            }

            public void setIs_afersale(String is_afersale) {
                this.is_afersale = is_afersale;
            }

            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getNew_wprice() {
                return new_wprice;
            }

            public void setNew_wprice(String new_wprice) {
                this.new_wprice = new_wprice;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getReward() {
                return reward;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            public String getTstatus() {
                return tstatus;
            }

            public void setTstatus(String tstatus) {
                this.tstatus = tstatus;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            /**
             * Returns the same reference as the field, so the caller shares the list with the
             * bean.
             */
            public List<String> getImg() {
                return img;
            }

            /**
             * Keeps the passed list by reference, so later changes to it show through getImg.
             */
            public void setImg(List<String> img) {
                this.img = img;
            }
        }
    }
}
