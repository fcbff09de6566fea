/*
 * Types the data part of a BaseResponse envelope as a list of ledger rows. The fields are private
 * and have only getters, so nothing outside these classes can set them except by reflection.
 */
package com.draveno.tuiguangyi.bean;

import com.draveno.network.beans.BaseResponse;

import java.util.List;

/**
 * A page of the 奖励金 ledger as the Java screens read it: the envelope, data.list of entries.
 */
public class MoneyBonusBean extends BaseResponse<MoneyBonusBean.MoneyBonusResponse> {
    public static class MoneyBonusResponse {
        private List<ListBean> list;

        /**
         * Returns the held list itself, or null if it was never filled.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String type_name;
            private String pid;
            private String money;
            private String in_time;

            public String getType_name() {
                return type_name;
            }

            public String getPid() {
                return pid;
            }

            public String getMoney() {
                return money;
            }

            public String getIn_time() {
                return in_time;
            }
        }
    }
}
