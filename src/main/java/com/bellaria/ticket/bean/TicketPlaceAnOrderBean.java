/*
 * Serializable holder for a placed order's code, amount due and paid flag, all kept as strings
 * exactly as set.
 */
package com.bellaria.ticket.bean;

import java.io.Serializable;

public class TicketPlaceAnOrderBean implements Serializable {
    private static final long serialVersionUID = -5553162028104019647L;

    /**
     * 订单编号
     */
    private String aliasCode;
    /**
     * 应支付金额
     */
    private String needPayPrice;

    /**
     * 订单是否支付
     */
    private String orderIsPaid;

    public String getAliasCode() {
        return aliasCode;
    }

    public void setAliasCode(String aliasCode) {
        this.aliasCode = aliasCode;
    }

    public String getNeedPayPrice() {
        return needPayPrice;
    }

    public void setNeedPayPrice(String needPayPrice) {
        this.needPayPrice = needPayPrice;
    }

    public String getOrderIsPaid() {
        return orderIsPaid;
    }

    /**
     * The paid flag is stored as a string rather than a boolean, and no value is checked or
     * converted on setting.
     */
    public void setOrderIsPaid(String orderIsPaid) {
        this.orderIsPaid = orderIsPaid;
    }

}
