/*
 * Holds one goods detail record as plain fields with getters and setters, plus three nested types
 * for the award record, the last-round record and each entry of the ingMoveMent list. No method
 * computes or checks anything: each setter stores its argument as given, including null, and each
 * getter hands back the stored value. Every class here implements Serializable, and every field is
 * a primitive, a String, a String array, an ArrayList or one of these nested types, so an outer
 * bean and its nested objects can go through Java serialization as one graph.
 */
package com.bellaria.cloudmall.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reference fields stay null and numeric fields stay 0 until their setter is called, so callers
 * must check for null before using the lists, arrays or nested objects.
 */
public class CloudGoodsDtailsBean implements Serializable {
    private int issue;
    private int objId;
    private int joinamount;
    private int remainingamount;
    /**
     * countTime is the only long field, and its setter takes a long, so values past the int range
     * are kept whole.
     */
    private long countTime;
    /**
     * Each element repeats this bean's issue, objId, joinamount and remainingamount fields in the
     * smaller AngMoveMent type, and nothing here keeps the two sets of values in step.
     */
    private ArrayList<AngMoveMent> ingMoveMent;
    private String title;
    private int ret;
    private String[] pics;
    /**
     * pics and picsThumb are separate arrays, and no code ties their lengths or order together.
     */
    private String[] picsThumb;
    private String price;
    private String pageType;
    private LastInfo lastInfo;
    private AwardInfo awardInfo;
    private int movementId;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIssue() {
        return issue;
    }

    public void setIssue(int issue) {
        this.issue = issue;
    }

    public int getMovementId() {
        return movementId;
    }

    public void setMovementId(int movementId) {
        this.movementId = movementId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getJoinamount() {
        return joinamount;
    }

    public void setJoinamount(int joinamount) {
        this.joinamount = joinamount;
    }

    public int getRemainingamount() {
        return remainingamount;
    }

    public void setRemainingamount(int remainingamount) {
        this.remainingamount = remainingamount;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean.
     */
    public ArrayList<AngMoveMent> getIngMoveMent() {
        return ingMoveMent;
    }

    public void setIngMoveMent(ArrayList<AngMoveMent> ingMoveMent) {
        this.ingMoveMent = ingMoveMent;
    }

    /**
     * The array is returned as stored, so writing an element through it also changes what later
     * calls see.
     */
    public String[] getPics() {
        return pics;
    }

    /**
     * The caller's array is kept by reference, so later changes the caller makes to it show up
     * here.
     */
    public void setPics(String[] pics) {
        this.pics = pics;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public LastInfo getLastInfo() {
        return lastInfo;
    }

    public void setLastInfo(LastInfo lastInfo) {
        this.lastInfo = lastInfo;
    }

    public AwardInfo getAwardInfo() {
        return awardInfo;
    }

    public void setAwardInfo(AwardInfo awardInfo) {
        this.awardInfo = awardInfo;
    }

    public String[] getPicsThumb() {
        return picsThumb;
    }

    public void setPicsThumb(String[] picsThumb) {
        this.picsThumb = picsThumb;
    }

    /**
     * luckCode is an int while luckCodeArray holds strings, and no code links one to the other;
     * both dates are kept as unparsed strings.
     */
    public static class AwardInfo implements Serializable {
        private String userName;
        private String userImg;
        private String createDatetime;
        private String enddatetime;
        private int luckCode;
        private int buyCount;
        private ArrayList<String> luckCodeArray;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public ArrayList<String> getLuckCodeArray() {
            return luckCodeArray;
        }

        public void setLuckCodeArray(ArrayList<String> luckCodeArray) {
            this.luckCodeArray = luckCodeArray;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public int getLuckCode() {
            return luckCode;
        }

        public void setLuckCode(int luckCode) {
            this.luckCode = luckCode;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public String getEnddatetime() {
            return enddatetime;
        }

        public void setEnddatetime(String enddatetime) {
            this.enddatetime = enddatetime;
        }
    }

    /**
     * Carries luckCode, userImg and buyCount like AwardInfo but is a separate type with no
     * conversion between them, so each must be filled on its own.
     */
    public static class LastInfo implements Serializable {
        private int luckCode;
        private String lastEndTime;
        private String movementUserName;
        private String userImg;
        private int buyCount;

        public int getLuckCode() {
            return luckCode;
        }

        public void setLuckCode(int luckCode) {
            this.luckCode = luckCode;
        }

        public String getLastEndTime() {
            return lastEndTime;
        }

        public void setLastEndTime(String lastEndTime) {
            this.lastEndTime = lastEndTime;
        }

        public String getMovementUserName() {
            return movementUserName;
        }

        public void setMovementUserName(String movementUserName) {
            this.movementUserName = movementUserName;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }
    }

    /**
     * Must be Serializable so that the outer bean's ingMoveMent list can be serialized; its four
     * fields start at 0 until set.
     */
    public static class AngMoveMent implements Serializable {
        /**
         * @return the joinamount
         */
        public int getJoinamount() {
            return joinamount;
        }

        /**
         * @param joinamount
         *            the joinamount to set
         */
        public void setJoinamount(int joinamount) {
            this.joinamount = joinamount;
        }

        /**
         * @return the remainingamount
         */
        public int getRemainingamount() {
            return remainingamount;
        }

        /**
         * @param remainingamount
         *            the remainingamount to set
         */
        public void setRemainingamount(int remainingamount) {
            this.remainingamount = remainingamount;
        }

        /**
         * The fields are declared after the accessors that use them, which Java allows because
         * member order does not affect access.
         */
        private int issue;
        private int objId;
        private int joinamount;
        private int remainingamount;

        public int getIssue() {
            return issue;
        }

        public void setIssue(int issue) {
            this.issue = issue;
        }

        public int getObjId() {
            return objId;
        }

        public void setObjId(int objId) {
            this.objId = objId;
        }

    }

}
