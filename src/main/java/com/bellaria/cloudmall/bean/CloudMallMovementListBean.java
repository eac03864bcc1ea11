package com.bellaria.cloudmall.bean;

import java.io.Serializable;

/**
 * Numeric fields default to 0 and String fields to null until their setters run.
 */
public class CloudMallMovementListBean implements Serializable {
    private String title;
    /**
     * price is an int, as in CloudMallHistoryBean, but a String in CloudGoodsDtailsBean.
     */
    private int price;

    private int objId;
    private int joinamount;

    /**
     * movementId is a String here, though CloudGoodsDtailsBean and CloudMallHistoryBean store it
     * as an int, so it must be parsed when passed between them.
     */
    private String movementId;
    /**
     * pic and picThumb are set separately; nothing here derives one from the other.
     */
    private String pic;

    private int remainingamount;
    private String picThumb;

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

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public int getJoinamount() {
        return joinamount;
    }

    public void setJoinamount(int joinamount) {
        this.joinamount = joinamount;
    }

    /**
     * @return the movementId
     */
    public String getMovementId() {
        return movementId;
    }

    /**
     * @param movementId
     *            the movementId to set
     */
    public void setMovementId(String movementId) {
        this.movementId = movementId;
    }

    /**
     * @return the pic
     */
    public String getPic() {
        return pic;
    }

    /**
     * @param pic
     *            the pic to set
     */
    public void setPic(String pic) {
        this.pic = pic;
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
     * @return the picThumb
     */
    public String getPicThumb() {
        return picThumb;
    }

    /**
     * @param picThumb
     *            the picThumb to set
     */
    public void setPicThumb(String picThumb) {
        this.picThumb = picThumb;
    }
}
