/*
 * A plain data holder for an invoice qualification application, with nine text fields, an int key
 * and a success flag. Each field has a getter and setter pair that stores and returns the value
 * exactly as given, with no validation or conversion, so null and empty strings pass through
 * unchanged.
 */
package com.bellaria.bill.bean;

/**
 * 添加发票资格申请
 */
public class BillQualificationBean {

	/**
	 * Being a primitive int, this reads 0 until the setter is called, so a new bean cannot tell
	 * "no key yet" apart from a key of 0.
	 */
	private int fapiaoQualificationId;	// 主键值
	private String fapiaoBankAccount;	// 发票开户帐号
	private String fapiaoTelephone;		// 发票电话号码
	private String fapiaoTaxpayerNumber;// 发票纳税人识别号
	private String fapiaoCompanyName;	// 发票抬头
	private String fapiaoConsigneePhone;//发票收件人电话
	private String fapiaoBank;         //发票开户银行
	private String fapiaoAddress;      //发票地址
	private String fapiaoConsigneeName; //发票收件人名称
	private String fapiaoConsigneeAddress;//发票收件人地址
	
	/**
	 * Defaults to false until setQualificationSuccess is called.
	 */
	private boolean qualificationSuccess;//申请是否成功
	public int getFapiaoQualificationId() {
		return fapiaoQualificationId;
	}
	public void setFapiaoQualificationId(int fapiaoQualificationId) {
		this.fapiaoQualificationId = fapiaoQualificationId;
	}
	public String getFapiaoBankAccount() {
		return fapiaoBankAccount;
	}
	public void setFapiaoBankAccount(String fapiaoBankAccount) {
		this.fapiaoBankAccount = fapiaoBankAccount;
	}
	public String getFapiaoTelephone() {
		return fapiaoTelephone;
	}
	public void setFapiaoTelephone(String fapiaoTelephone) {
		this.fapiaoTelephone = fapiaoTelephone;
	}
	/**
	 * Uses the "is" prefix because the property is a boolean, so JavaBeans-style tools still see a
	 * property named qualificationSuccess.
	 */
	public boolean isQualificationSuccess() {
		return qualificationSuccess;
	}
	public void setQualificationSuccess(boolean qualificationSuccess) {
		this.qualificationSuccess = qualificationSuccess;
	}
	public String getFapiaoTaxpayerNumber() {
		return fapiaoTaxpayerNumber;
	}
	public void setFapiaoTaxpayerNumber(String fapiaoTaxpayerNumber) {
		this.fapiaoTaxpayerNumber = fapiaoTaxpayerNumber;
	}
	public String getFapiaoCompanyName() {
		return fapiaoCompanyName;
	}
	public void setFapiaoCompanyName(String fapiaoCompanyName) {
		this.fapiaoCompanyName = fapiaoCompanyName;
	}
	public String getFapiaoConsigneePhone() {
		return fapiaoConsigneePhone;
	}
	public void setFapiaoConsigneePhone(String fapiaoConsigneePhone) {
		this.fapiaoConsigneePhone = fapiaoConsigneePhone;
	}
	public String getFapiaoBank() {
		return fapiaoBank;
	}
	public void setFapiaoBank(String fapiaoBank) {
		this.fapiaoBank = fapiaoBank;
	}
	public String getFapiaoAddress() {
		return fapiaoAddress;
	}
	public void setFapiaoAddress(String fapiaoAddress) {
		this.fapiaoAddress = fapiaoAddress;
	}
	public String getFapiaoConsigneeName() {
		return fapiaoConsigneeName;
	}
	public void setFapiaoConsigneeName(String fapiaoConsigneeName) {
		this.fapiaoConsigneeName = fapiaoConsigneeName;
	}
	public String getFapiaoConsigneeAddress() {
		return fapiaoConsigneeAddress;
	}
	public void setFapiaoConsigneeAddress(String fapiaoConsigneeAddress) {
		this.fapiaoConsigneeAddress = fapiaoConsigneeAddress;
	}

}
