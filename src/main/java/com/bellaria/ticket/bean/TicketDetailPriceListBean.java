/*
 * Serializable holder for an order's fares, passenger count, total price, contact and mailing
 * details, cached flight data and payment state. Each field is written and read through its own
 * setter and getter, with no checks or derived values.
 */
package com.bellaria.ticket.bean;

import java.io.Serializable;

/**
 * 详情页面传递过来的信息
 */
public class TicketDetailPriceListBean implements Serializable {

  /**
   * Fixed so that a serialized instance can still be read after compatible changes to the class;
   * changing it makes copies already serialized unreadable.
   */
  private static final long serialVersionUID = 7434453191206389715L;

  /**
   * 成人
   */
  private String adultTicket;
  /**
   * 儿童
   */
  private String chiTicket;
  /**
   * 婴儿
   */
  private String infFuel;
  /**
   * 保险
   */
  private String mInsurance;
  /**
   * 快递
   */
  private String mExpress;
  /**
   * 总人数
   */
  private String peoAmount;
  /**
   * 总价
   */
  private int totalPrice;
  /**
   * 验证
   */
  private String validation;

  /**
   * 详情航班缓存
   */
  private String flightCache;

  /**
   * 联系人姓名
   */
  private String linkMan;
  /**
   * 联系人电话
   */
  private String linkPhone;
  /**
   * 邮寄收件人
   */
  private String mailAccepter;
  /**
   * 邮寄收件人电话
   */
  private String mailPhone;
  /**
   * 邮寄地址
   */
  private String mailAddress;

  /**
   * 支付状态
   */
  private int ePayState;

  public String getFlightCache() {
    return flightCache;
  }

  /**
   * The flight cache string is stored as passed in, without parsing.
   */
  public void setFlightCache(String flightCache) {
    this.flightCache = flightCache;
  }

  public String getLinkMan() {
    return linkMan;
  }

  public void setLinkMan(String linkMan) {
    this.linkMan = linkMan;
  }

  public String getLinkPhone() {
    return linkPhone;
  }

  public void setLinkPhone(String linkPhone) {
    this.linkPhone = linkPhone;
  }

  public String getMailAccepter() {
    return mailAccepter;
  }

  public void setMailAccepter(String mailAccepter) {
    this.mailAccepter = mailAccepter;
  }

  public String getMailPhone() {
    return mailPhone;
  }

  public void setMailPhone(String mailPhone) {
    this.mailPhone = mailPhone;
  }

  public String getMailAddress() {
    return mailAddress;
  }

  public void setMailAddress(String mailAddress) {
    this.mailAddress = mailAddress;
  }

  /**
   * Static accessor for the serialization constant; it reads no instance state.
   */
  public static long getSerialversionuid() {
    return serialVersionUID;
  }

  public int getePayState() {
    return ePayState;
  }

  /**
   * Stores the state code as given, with no range enforced.
   */
  public void setePayState(int ePayState) {
    this.ePayState = ePayState;
  }

  public String getAdultTicket() {
    return adultTicket;
  }

  /**
   * Fares, fees and the passenger count are kept as strings, so any arithmetic on them needs
   * parsing first.
   */
  public void setAdultTicket(String adultTicket) {
    this.adultTicket = adultTicket;
  }

  public String getChiTicket() {
    return chiTicket;
  }

  public void setChiTicket(String chiTicket) {
    this.chiTicket = chiTicket;
  }

  public String getInfFuel() {
    return infFuel;
  }

  public void setInfFuel(String infFuel) {
    this.infFuel = infFuel;
  }

  public String getmInsurance() {
    return mInsurance;
  }

  public void setmInsurance(String mInsurance) {
    this.mInsurance = mInsurance;
  }

  public String getmExpress() {
    return mExpress;
  }

  public void setmExpress(String mExpress) {
    this.mExpress = mExpress;
  }

  public String getPeoAmount() {
    return peoAmount;
  }

  public void setPeoAmount(String peoAmount) {
    this.peoAmount = peoAmount;
  }

  public int getTotalPrice() {
    return totalPrice;
  }

  /**
   * Unlike the fare strings, the total is an int, so it holds only whole amounts and is not
   * recomputed from the other fields when they change.
   */
  public void setTotalPrice(int totalPrice) {
    this.totalPrice = totalPrice;
  }

  public String getValidation() {
    return validation;
  }

  public void setValidation(String validation) {
    this.validation = validation;
  }
}
