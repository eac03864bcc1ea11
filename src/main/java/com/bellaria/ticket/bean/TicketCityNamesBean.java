/*
 * Holds city entries of the form "code,name" and, when they are set, splits them into two arrays
 * aligned by index with the originals.
 */
package com.bellaria.ticket.bean;

import java.io.Serializable;

/**
 * 城市信息属性封装类
 */
public class TicketCityNamesBean implements Serializable {

  private static final long serialVersionUID = -4763172168115613479L;

  /**
   * 每项以逗号分隔,第一段为城市编码,第二段为中文城市名
   */
  private String[] citynames;

  private String[] cityCodes;
  private String[] cityChinese;

  public String[] getCitynames() {
    return citynames;
  }

  public void setCitynames(String[] citynames) {
    this.citynames = citynames;
    cityCodes = new String[citynames.length];
    cityChinese = new String[citynames.length];
    // For example, "X1,Name" gives code "X1" and name "Name". An entry without a comma throws
    // ArrayIndexOutOfBoundsException, and text after a second comma is dropped.
    for (int i = 0; i < citynames.length; i++) {
      String[] ss = citynames[i].split(",");
      cityCodes[i] = ss[0];
      cityChinese[i] = ss[1];
    }
  }

  public String[] getCityCodes() {
    return cityCodes;
  }

  public String[] getCityChinese() {
    return cityChinese;
  }

}
