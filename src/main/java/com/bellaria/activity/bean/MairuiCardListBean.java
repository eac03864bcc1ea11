/*
 * Holds one page of a card-list response: a result code and message, paging counters, the count
 * and money total of usable cards, and the cards themselves as nested beans. Both classes
 * implement Serializable, so a whole response, list included, can go through Java serialization.
 * Every money and time value is stored as a String, so callers parse it before doing arithmetic or
 * date comparison.
 */
package com.bellaria.activity.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MairuiCardListBean implements Serializable {

    /**
     * Raw result code and message as received; this class gives them no meaning and checks
     * nothing.
     */
    private int ret;
    private String msg;
    /**
     * Paging counters are stored as given; nothing here checks that currentPage stays within
     * totalPages or that totalCount matches the list size.
     */
    private int currentPage;
    private int totalPages;
    private int totalCount;
    /**
     * Summary of the usable cards, kept apart from the list; the total money is text, not a
     * number.
     */
    private int mairuicardCanUseCount;
    private String mairuicardCanUseTotalMoney;
    /**
     * Declared as ArrayList, which is Serializable, rather than List, which is not. The field
     * stays null until it is set, so callers check before iterating.
     */
    private ArrayList<MairuiCardBean> mairuicardList;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getMairuicardCanUseCount() {
        return mairuicardCanUseCount;
    }

    public void setMairuicardCanUseCount(int mairuicardCanUseCount) {
        this.mairuicardCanUseCount = mairuicardCanUseCount;
    }

    public String getMairuicardCanUseTotalMoney() {
        return mairuicardCanUseTotalMoney;
    }

    public void setMairuicardCanUseTotalMoney(String mairuicardCanUseTotalMoney) {
        this.mairuicardCanUseTotalMoney = mairuicardCanUseTotalMoney;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * bean.
     */
    public ArrayList<MairuiCardBean> getMairuicardList() {
        return mairuicardList;
    }

    public void setMairuicardList(ArrayList<MairuiCardBean> mairuicardList) {
        this.mairuicardList = mairuicardList;
    }

    /**
     * One card entry; being static, it is created and serialized without any outer instance.
     */
    public static class MairuiCardBean implements Serializable {

        /**
         * All card fields are Strings, including times, amounts, state and color, so state checks
         * compare text and amounts need parsing.
         */
        private String mairuicardEndTime;
        private String mairuicardStartTime;
        private String mairuicardName;
        private String mairuicardID;
        private String mairuicardTotalMoney;
        private String mairuicardCanUseMoney;
        private String mairuicardState;
        private String mairuicardColor;

        public String getMairuicardEndTime() {
            return mairuicardEndTime;
        }

        public void setMairuicardEndTime(String mairuicardEndTime) {
            this.mairuicardEndTime = mairuicardEndTime;
        }

        public String getMairuicardStartTime() {
            return mairuicardStartTime;
        }

        public void setMairuicardStartTime(String mairuicardStartTime) {
            this.mairuicardStartTime = mairuicardStartTime;
        }

        public String getMairuicardName() {
            return mairuicardName;
        }

        public void setMairuicardName(String mairuicardName) {
            this.mairuicardName = mairuicardName;
        }

        public String getMairuicardID() {
            return mairuicardID;
        }

        public void setMairuicardID(String mairuicardID) {
            this.mairuicardID = mairuicardID;
        }

        public String getMairuicardTotalMoney() {
            return mairuicardTotalMoney;
        }

        public void setMairuicardTotalMoney(String mairuicardTotalMoney) {
            this.mairuicardTotalMoney = mairuicardTotalMoney;
        }

        public String getMairuicardCanUseMoney() {
            return mairuicardCanUseMoney;
        }

        public void setMairuicardCanUseMoney(String mairuicardCanUseMoney) {
            this.mairuicardCanUseMoney = mairuicardCanUseMoney;
        }

        public String getMairuicardState() {
            return mairuicardState;
        }

        public void setMairuicardState(String mairuicardState) {
            this.mairuicardState = mairuicardState;
        }

        public String getMairuicardColor() {
            return mairuicardColor;
        }

        public void setMairuicardColor(String mairuicardColor) {
            this.mairuicardColor = mairuicardColor;
        }
    }
}
