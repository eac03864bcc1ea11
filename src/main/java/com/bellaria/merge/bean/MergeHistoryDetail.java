/*
 * Holds one merge record as the detail callback parses it from the reply. Each value for the
 * merging user has a counterpart for the target user, and the record adds the merge time, the
 * share URL and the reply's ret code and msg. Every field except ret is a String, so amounts and
 * balances keep whatever text the reply carries and are never converted here. It implements
 * Serializable, so an instance can travel in an Intent or Bundle.
 */
package com.bellaria.merge.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String null and ret at
 * 0 until setters or a parser fill them.
 */
public class MergeHistoryDetail implements Serializable {

    /**
     * Like most fields below, these form a merge-side and target-side pair, and every merge-user
     * field has a target-user twin.
     */
    private String mergeUserPartnerQualification;//合并者合作身份
    private String targetUserPartnerQualification;//被合并者合作身份
    private String mergeShareUrl;                //分享二维码
    /**
     * Balances are kept as text, so any sum or comparison needs parsing first, and a value such as
     * "12.50" keeps its trailing zero.
     */
    private String targetUserFame;               //被合并者赠币余额
    private String targetUserGold;               //被合并者币余额
    private String targetUserPoint;              //被合并者内购余额
    private String targetUserEmoney;             //被合并者电子币余额
    private String targetUserName;               //被合并者用户名
    private String mergeUserShopId;              //合并者店铺号
    private String mergeUserFame;                //合并者赠币余额
    private String mergeUserGold;                //合并者币余额
    private String mergeUserPoint;               //合并者内购余额
    private String mergeUserEmoney;              //合并者电子币余额
    private String mergeTime;                    //合并时间
    /**
     * Status code of the reply; the detail callback checks the raw body with isRetOK before an
     * object of this type is built.
     */
    private int ret                         ;
    /**
     * Message text of the same reply, which stays null if never set, like every String field here.
     */
    private String msg                      ;
    private String mergeUserName            ;    //合并者用户名
    private String targetUserShopId           ; //被合并者店铺号
    /**
     * Four shop amount fields, which again form one merge-side and one target-side pair.
     */
    private String mergeUserShopTransactionMoney;//合并店铺成交额
    private String mergeUserCanWithdrawMoney;      //合并店铺可提现金额
    private String targetUserShopTransactionMoney;  //被合并成交金额
    private String targetUserCanWithdrawMoney;//被合并可提现金额

    /**
     * Accessors are plain get/set pairs with no checks, so null or any text is stored and returned
     * as given.
     */
    public String getMergeUserPartnerQualification() {
        return mergeUserPartnerQualification;
    }

    public void setMergeUserPartnerQualification(String mergeUserPartnerQualification) {
        this.mergeUserPartnerQualification = mergeUserPartnerQualification;
    }

    public String getTargetUserPartnerQualification() {
        return targetUserPartnerQualification;
    }

    public void setTargetUserPartnerQualification(String targetUserPartnerQualification) {
        this.targetUserPartnerQualification = targetUserPartnerQualification;
    }

    public String getMergeShareUrl() {
        return mergeShareUrl;
    }

    public void setMergeShareUrl(String mergeShareUrl) {
        this.mergeShareUrl = mergeShareUrl;
    }

    public String getMergeUserShopTransactionMoney() {
        return mergeUserShopTransactionMoney;
    }

    public void setMergeUserShopTransactionMoney(String mergeUserShopTransactionMoney) {
        this.mergeUserShopTransactionMoney = mergeUserShopTransactionMoney;
    }

    public String getMergeUserCanWithdrawMoney() {
        return mergeUserCanWithdrawMoney;
    }

    public void setMergeUserCanWithdrawMoney(String mergeUserCanWithdrawMoney) {
        this.mergeUserCanWithdrawMoney = mergeUserCanWithdrawMoney;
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

    /**
     * ret and msg have accessors too, so the status can be read from the same parsed object as the
     * record.
     */
    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMergeUserName() {
        return mergeUserName;
    }

    public void setMergeUserName(String mergeUserName) {
        this.mergeUserName = mergeUserName;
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

    public String getMergeUserFame() {
        return mergeUserFame;
    }

    public void setMergeUserFame(String mergeUserFame) {
        this.mergeUserFame = mergeUserFame;
    }

    public String getMergeUserShopId() {
        return mergeUserShopId;
    }

    public void setMergeUserShopId(String mergeUserShopId) {
        this.mergeUserShopId = mergeUserShopId;
    }

    /**
     * The target-side accessors mirror the merge-side ones above, in reverse field order.
     */
    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getTargetUserEmoney() {
        return targetUserEmoney;
    }

    public void setTargetUserEmoney(String targetUserEmoney) {
        this.targetUserEmoney = targetUserEmoney;
    }

    public String getTargetUserPoint() {
        return targetUserPoint;
    }

    public void setTargetUserPoint(String targetUserPoint) {
        this.targetUserPoint = targetUserPoint;
    }

    public String getTargetUserGold() {
        return targetUserGold;
    }

    public void setTargetUserGold(String targetUserGold) {
        this.targetUserGold = targetUserGold;
    }

    public String getTargetUserFame() {
        return targetUserFame;
    }

    public void setTargetUserFame(String targetUserFame) {
        this.targetUserFame = targetUserFame;
    }

    public String getTargetUserShopId() {
        return targetUserShopId;
    }

    public void setTargetUserShopId(String targetUserShopId) {
        this.targetUserShopId = targetUserShopId;
    }

    /**
     * mergeTime is stored as the reply's text, and no date parsing or formatting happens here.
     */
    public String getMergeTime() {
        return mergeTime;
    }

    public void setMergeTime(String mergeTime) {
        this.mergeTime = mergeTime;
    }

}
