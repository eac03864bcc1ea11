/*
 * Serializable holder for a flight search's departure, destination, date, aircraft size, airline,
 * cities, flight time and sort setting, each kept as a plain string through a setter and getter
 * pair.
 */
package com.bellaria.ticket.bean;

import java.io.Serializable;

/**
 * 列表页面传递过来的信息
 */
public class TicketResultContionBean implements Serializable {

  /**
   * Fixed version constant so serialized instances stay readable across compatible changes to the
   * class.
   */
  private static final long serialVersionUID = -4634712276061439255L;

  /**
   * 始发地
   */
  private String depature;
  /**
   * 目的地
   */
  private String destination;
  /**
   * 日期
   */
  private String date;
  /**
   * 飞机大小
   */
  private String flySize;
  /**
   * 航空公司
   */
  private String flightName;
  /**
   * 始发城市
   */
  private String depCom;
  /**
   * 终到城市
   */
  private String arrCom;

  /**
   * 飞行时间
   */
  private String flyTime;
  /**
   * 排序
   */
  private String sort;

  public String getDepature() {
    return depature;
  }

  public void setDepature(String depature) {
    this.depature = depature;
  }

  public String getDestination() {
    return destination;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

  public String getDate() {
    return date;
  }

  /**
   * The date is an unparsed string, and this class neither validates nor reformats it.
   */
  public void setDate(String date) {
    this.date = date;
  }

  public String getFlySize() {
    return flySize;
  }

  public void setFlySize(String flySize) {
    this.flySize = flySize;
  }

  public String getFlightName() {
    return flightName;
  }

  public void setFlightName(String flightName) {
    this.flightName = flightName;
  }

  public String getDepCom() {
    return depCom;
  }

  public void setDepCom(String depCom) {
    this.depCom = depCom;
  }

  public String getArrCom() {
    return arrCom;
  }

  public void setArrCom(String arrCom) {
    this.arrCom = arrCom;
  }

  public String getFlyTime() {
    return flyTime;
  }

  public void setFlyTime(String flyTime) {
    this.flyTime = flyTime;
  }

  public String getSort() {
    return sort;
  }

  /**
   * The sort setting is stored as given, with no check on which strings it accepts.
   */
  public void setSort(String sort) {
    this.sort = sort;
  }
}
