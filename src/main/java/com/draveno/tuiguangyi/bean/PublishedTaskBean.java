/*
 * Response bean for published tasks: the payload wraps a list of task rows whose fields are all
 * strings. Both nested types are inner classes, not static ones, so constructing one in Java needs
 * an enclosing PublishedTaskBean instance, as in outer.new PublishedTaskBody().
 */
package com.draveno.tuiguangyi.bean;

import com.google.gson.annotations.SerializedName;
import com.draveno.network.beans.BaseResponse;

import java.util.List;

/**
 * 已发布的任务的bean类
 */
public class PublishedTaskBean extends BaseResponse<PublishedTaskBean.PublishedTaskResponse> {
    public class PublishedTaskResponse {
        public PublishedTaskResponse() {
        }

        /**
         * The annotation names the same key as the field, so the field can be renamed without
         * changing the JSON key it maps to.
         */
        @SerializedName("list")
        List<PublishedTaskBody> list=null;

        /**
         * Returns the stored list itself, which is null when the response carries no list.
         */
        public List<PublishedTaskBody> getList() {
            return list;
        }

        /**
         * Keeps the caller's list reference rather than copying it.
         */
        public void setList(List<PublishedTaskBody> list) {
            this.list = list;
        }
    }

    public class PublishedTaskBody {
        /**
         * An explicit no-argument constructor; as this is an inner class, it still implicitly
         * takes the enclosing instance.
         */
        public PublishedTaskBody() {
        }

        private String id;
        private String in_time;
        private String mnum;
        private String name;
        private String new_wprice;
        private String qlf;
        private String reward;
        private String scmt;
        /**
         * surplus_num and surplus_time are text, so convert them before comparing or counting.
         */
        private String surplus_num;
        private String surplus_time;
        private String to_be_evaluated;
        private String total_contributions;
        private String tstatus;
        /**
         * wprice and new_wprice are separate fields, and both are strings that need parsing for
         * arithmetic.
         */
        private String wprice;

        /**
         * Accessors pass values through unchanged, with no null or format checks.
         */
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

        public String getMnum() {
            return mnum;
        }

        public void setMnum(String mnum) {
            this.mnum = mnum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNew_wprice() {
            return new_wprice;
        }

        public void setNew_wprice(String new_wprice) {
            this.new_wprice = new_wprice;
        }

        public String getQlf() {
            return qlf;
        }

        public void setQlf(String qlf) {
            this.qlf = qlf;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getScmt() {
            return scmt;
        }

        public void setScmt(String scmt) {
            this.scmt = scmt;
        }

        public String getSurplus_num() {
            return surplus_num;
        }

        public void setSurplus_num(String surplus_num) {
            this.surplus_num = surplus_num;
        }

        public String getSurplus_time() {
            return surplus_time;
        }

        public void setSurplus_time(String surplus_time) {
            this.surplus_time = surplus_time;
        }

        public String getTo_be_evaluated() {
            return to_be_evaluated;
        }

        public void setTo_be_evaluated(String to_be_evaluated) {
            this.to_be_evaluated = to_be_evaluated;
        }

        public String getTotal_contributions() {
            return total_contributions;
        }

        public void setTotal_contributions(String total_contributions) {
            this.total_contributions = total_contributions;
        }

        public String getTstatus() {
            return tstatus;
        }

        public void setTstatus(String tstatus) {
            this.tstatus = tstatus;
        }

        public String getWprice() {
            return wprice;
        }

        public void setWprice(String wprice) {
            this.wprice = wprice;
        }
    }
}
