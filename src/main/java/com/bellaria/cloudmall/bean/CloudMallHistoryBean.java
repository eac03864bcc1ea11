package com.bellaria.cloudmall.bean;

import java.io.Serializable;

/**
 * Mixes the fields of an item with the fields of an order. Every int reads 0 and every String null
 * until set, so a 0 orderId cannot be told from an unset one.
 */
public class CloudMallHistoryBean implements Serializable {

    private String picPath;
    private String title;
    /**
     * price is an int here but a String in CloudGoodsDtailsBean.
     */
    private int price;
    private int buyNum;
    /**
     * state is a String and status a boolean. The two are stored separately, and nothing here
     * keeps them in agreement.
     */
    private String state;
    private int objId;
    /**
     * movementId is an int here but a String in CloudMallMovementListBean.
     */
    private int movementId;
    private int joinamount;
    private String userName;
    private String enddatetime;
    /**
     * countTime is a long, as in CloudGoodsDtailsBean, and narrowing it to int when copying can
     * overflow.
     */
    private long countTime;
    private int remainingamount;
    /**
     * luckCode is a single int, unlike AwardInfo, which also keeps a list of String codes.
     */
    private int luckCode;
    /**
     * The getter is named isStatus, the JavaBeans form for a boolean, so code that looks up a
     * getStatus method will not find it.
     */
    private boolean status;

    /**
     * The fields from here down describe an order and are set independently of the item fields
     * above.
     */
    private String orderCreateTime;
    private int orderId;
    private String aliascode;
    private String orderState;
    private String orderAddress;
    /**
     * The getter and setter repeat the spelling orderMobiel, so property-name lookups must use
     * that exact spelling.
     */
    private String orderMobiel;
    private String orderUser;
    private String picPathThumb;
    /**
     * issue is a String here, while CloudGoodsDtailsBean and its AngMoveMent store it as an int.
     */
    private String issue;

    /**
     * @return the orderAddress
     */
    public String getOrderAddress() {
        return orderAddress;
    }

    /**
     * @param orderAddress
     *            the orderAddress to set
     */
    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    /**
     * @return the orderMobiel
     */
    public String getOrderMobiel() {
        return orderMobiel;
    }

    /**
     * @param orderMobiel
     *            the orderMobiel to set
     */
    public void setOrderMobiel(String orderMobiel) {
        this.orderMobiel = orderMobiel;
    }

    /**
     * @return the orderUser
     */
    public String getOrderUser() {
        return orderUser;
    }

    /**
     * @param orderUser
     *            the orderUser to set
     */
    public void setOrderUser(String orderUser) {
        this.orderUser = orderUser;
    }

    /**
     * @return the orderState
     */
    public String getOrderState() {
        return orderState;
    }

    /**
     * @param orderState
     *            the orderState to set
     */
    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    /**
     * @return the picPath
     */
    public String getPicPath() {
        return picPath;
    }

    /**
     * @param picPath
     *            the picPath to set
     */
    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the price
     */
    public int getPrice() {
        return price;
    }

    /**
     * @param price
     *            the price to set
     */
    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * @return the buyNum
     */
    public int getBuyNum() {
        return buyNum;
    }

    /**
     * @param buyNum
     *            the buyNum to set
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * @return the state
     */
    public String getState() {
        return state;
    }

    /**
     * @param state
     *            the state to set
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @return the objId
     */
    public int getObjId() {
        return objId;
    }

    /**
     * @param objId
     *            the objId to set
     */
    public void setObjId(int objId) {
        this.objId = objId;
    }

    /**
     * @return the movementId
     */
    public int getMovementId() {
        return movementId;
    }

    /**
     * @param movementId
     *            the movementId to set
     */
    public void setMovementId(int movementId) {
        this.movementId = movementId;
    }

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
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the enddatetime
     */
    public String getEnddatetime() {
        return enddatetime;
    }

    /**
     * @param enddatetime
     *            the enddatetime to set
     */
    public void setEnddatetime(String enddatetime) {
        this.enddatetime = enddatetime;
    }

    /**
     * @return the countTime
     */
    public long getCountTime() {
        return countTime;
    }

    /**
     * @param countTime
     *            the countTime to set
     */
    public void setCountTime(long countTime) {
        this.countTime = countTime;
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
     * @return the luckCode
     */
    public int getLuckCode() {
        return luckCode;
    }

    /**
     * @param luckCode
     *            the luckCode to set
     */
    public void setLuckCode(int luckCode) {
        this.luckCode = luckCode;
    }

    /**
     * @return the status
     */
    public boolean isStatus() {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * @return the orderCreateTime
     */
    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    /**
     * @param orderCreateTime
     *            the orderCreateTime to set
     */
    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    /**
     * @return the orderId
     */
    public int getOrderId() {
        return orderId;
    }

    /**
     * @param orderId
     *            the orderId to set
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * @return the aliascode
     */
    public String getAliascode() {
        return aliascode;
    }

    /**
     * @param aliascode
     *            the aliascode to set
     */
    public void setAliascode(String aliascode) {
        this.aliascode = aliascode;
    }

    /**
     * @return the issue
     */
    public String getIssue() {
        return issue;
    }

    /**
     * @param issue
     *            the issue to set
     */
    public void setIssue(String issue) {
        this.issue = issue;
    }

    /**
     * @return the picPathThumb
     */
    public String getPicPathThumb() {
        return picPathThumb;
    }

    /**
     * @param picPathThumb
     *            the picPathThumb to set
     */
    public void setPicPathThumb(String picPathThumb) {
        this.picPathThumb = picPathThumb;
    }

}
