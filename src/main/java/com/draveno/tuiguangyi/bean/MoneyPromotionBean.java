/*
 * Types the data part of a BaseResponse envelope as a list of rows. The fields are private and
 * have only getters, so nothing outside these classes can set them except by reflection.
 */
package com.draveno.tuiguangyi.bean;

import com.draveno.network.beans.BaseResponse;

import java.util.List;

/**
 * A page of the 推广币 ledger as the Java screens read it: the envelope, data.list of entries.
 */
public class MoneyPromotionBean extends BaseResponse<MoneyPromotionBean.MoneyPromotionResponse> {
    public static class MoneyPromotionResponse {
        private List<ListBean> list;

        /**
         * Returns the held list itself, or null if it was never filled.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String act_name;
            private String tid;
            private String money;
            private String in_time;

            public String getAct_name() {
                return act_name;
            }

            public String getTid() {
                return tid;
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
