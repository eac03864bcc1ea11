/*
 * Serializable holder for three string arrays: departure airports, arrival airports and airlines.
 */
package com.bellaria.ticket.bean;

import java.io.Serializable;

public class TicketScreeningBean implements Serializable {

  /**
   * 始发机场
   */
  private String[] depList;
  /**
   * 终点机场
   */
  private String[] arrList;
  /**
   * 航空公司
   */
  private String[] airList;

  public String[] getDepList() {
    return depList;
  }

  /**
   * Setters keep the passed array itself, not a copy, so later edits to it show through the
   * getters.
   */
  public void setDepList(String[] depList) {
    this.depList = depList;
  }

  public String[] getArrList() {
    return arrList;
  }

  public void setArrList(String[] arrList) {
    this.arrList = arrList;
  }

  public String[] getAirList() {
    return airList;
  }

  public void setAirList(String[] airList) {
    this.airList = airList;
  }

}
