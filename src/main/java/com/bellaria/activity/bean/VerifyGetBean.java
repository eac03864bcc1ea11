/*
 * Extends BaseBean with an integer verifyWay code and a String data payload, both plain get/set
 * properties.
 */
package com.bellaria.activity.bean;

public class VerifyGetBean extends BaseBean {
    private int verifyWay;
    private String data;

    public int getVerifyWay() {
        return verifyWay;
    }

    public void setVerifyWay(int verifyWay) {
        this.verifyWay = verifyWay;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
