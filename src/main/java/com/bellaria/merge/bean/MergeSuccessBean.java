/*
 * Carries the mergeId read from a successful merge submit reply.
 */
package com.bellaria.merge.bean;

public class MergeSuccessBean {

  private String mergeId;

  public String getMergeId() {
    return mergeId;
  }

  public void setMergeId(String mergeId) {
    this.mergeId = mergeId;
  }
}
