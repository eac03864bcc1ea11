package com.bellaria.activity.bean;

/**
 * One pay channel the server offers for an order.
 */
public class PayModeBean {
}
