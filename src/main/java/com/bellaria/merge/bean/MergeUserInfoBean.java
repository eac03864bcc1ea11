/*
 * Holds the merging user's balances and shop figures, the target user's shop and partner fields, a
 * reply ret code and a boolean flag, all as plain getter/setter pairs. Unlike MergeHistoryDetail,
 * it has no msg, no user names and no target-side balances, and every amount is again a String. It
 * implements Serializable, so an instance can travel in an Intent or Bundle.
 */
package com.bellaria.merge.bean;

import java.io.Serializable;

public class MergeUserInfoBean implements Serializable {

  /**
   * The flag is a primitive boolean, so it reads false unless set and can never be null.
   */
  private boolean mergerTypeTwoPlus;
  private String mergeUserPartnerQualification;  //合并者合伙人身份
  private String targetUserPartnerQualification;   //被合并者合伙人身份
  private String targetUserCanWithdrawMoney;      //被合并者可提现金额
  private String mergeUserShopTransactionMoney;     //合并者成交金额
  /**
   * Reply status code, which stays 0 unless assigned, since 0 is the int default.
   */
  private int ret;
  /**
   * The merge-side balance fields share their names with those of MergeHistoryDetail and hold
   * text, not numbers.
   */
  private String mergeUserFame;
  private String mergeUserGold;
  private String mergeUserPoint;
  private String mergeUserEmoney;
  private String mergeUserShopId;
  private String mergeUserCanWithdrawMoney;
  /**
   * The target-side shop id and transaction amount complete the four target fields.
   */
  private String targetUserShopId;
  private String targetUserShopTransactionMoney;

  public String getTargetUserShopId() {
    return targetUserShopId;
  }

  public void setTargetUserShopId(String targetUserShopId) {
    this.targetUserShopId = targetUserShopId;
  }

  public boolean getMergerTypeTwoPlus() {
    return mergerTypeTwoPlus;
  }

  public void setMergerTypeTwoPlus(boolean mergerTypeTwoPlus) {
    this.mergerTypeTwoPlus = mergerTypeTwoPlus;
  }

  public String getMergeUserPartnerQualification() {
    return mergeUserPartnerQualification;
  }

  public void setMergeUserPartnerQualification(String mergeUserPartnerQualification) {
    this.mergeUserPartnerQualification = mergeUserPartnerQualification;
  }

  public String getTargetUserShopTransactionMoney() {
    return targetUserShopTransactionMoney;
  }

  public void setTargetUserShopTransactionMoney(String targetUserShopTransactionMoney) {
    this.targetUserShopTransactionMoney = targetUserShopTransactionMoney;
  }

  public String getTargetUserCanWithdrawMoney() {
    return targetUserCanWithdrawMoney;
  }

  public void setTargetUserCanWithdrawMoney(String targetUserCanWithdrawMoney) {
    this.targetUserCanWithdrawMoney = targetUserCanWithdrawMoney;
  }

  public String getTargetUserPartnerQualification() {
    return targetUserPartnerQualification;
  }

  public void setTargetUserPartnerQualification(String targetUserPartnerQualification) {
    this.targetUserPartnerQualification = targetUserPartnerQualification;
  }

  /**
   * ret has no msg partner in this class.
   */
  public int getRet() {
    return ret;
  }

  public void setRet(int ret) {
    this.ret = ret;
  }

  /**
   * The plain accessors that follow do no checks, so null and any text pass through unchanged.
   */
  public String getMergeUserShopId() {
    return mergeUserShopId;
  }

  public void setMergeUserShopId(String mergeUserShopId) {
    this.mergeUserShopId = mergeUserShopId;
  }

  public String getMergeUserCanWithdrawMoney() {
    return mergeUserCanWithdrawMoney;
  }

  public void setMergeUserCanWithdrawMoney(String mergeUserCanWithdrawMoney) {
    this.mergeUserCanWithdrawMoney = mergeUserCanWithdrawMoney;
  }

  public String getMergeUserShopTransactionMoney() {
    return mergeUserShopTransactionMoney;
  }

  public void setMergeUserShopTransactionMoney(String mergeUserShopTransactionMoney) {
    this.mergeUserShopTransactionMoney = mergeUserShopTransactionMoney;
  }

  public String getMergeUserEmoney() {
    return mergeUserEmoney;
  }

  public void setMergeUserEmoney(String mergeUserEmoney) {
    this.mergeUserEmoney = mergeUserEmoney;
  }

  public String getMergeUserPoint() {
    return mergeUserPoint;
  }

  public void setMergeUserPoint(String mergeUserPoint) {
    this.mergeUserPoint = mergeUserPoint;
  }

  public String getMergeUserGold() {
    return mergeUserGold;
  }

  public void setMergeUserGold(String mergeUserGold) {
    this.mergeUserGold = mergeUserGold;
  }

  /**
   * This is the last accessor pair; the class adds no equals, hashCode or toString, so instances
   * compare by identity.
   */
  public String getMergeUserFame() {
    return mergeUserFame;
  }

  public void setMergeUserFame(String mergeUserFame) {
    this.mergeUserFame = mergeUserFame;
  }
}
