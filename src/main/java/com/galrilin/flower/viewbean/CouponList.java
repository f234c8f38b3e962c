package com.galrilin.flower.viewbean;

/**
 * Describes one user coupon with two string forms each of its start and end times, a string face
 * value, an int Status and a local isSelect flag. Unlike most classes in this package it is not
 * Serializable, so it cannot travel through Java object serialization.
 */
public class CouponList {
	
	private String BeginTime;
	private String BeginTime2;
	private String CouponsName;
	private String EndTime;
	private String EndTime2;
	/**
	 * FaceValue is text, so callers must parse it before doing any arithmetic, and it may be null.
	 */
	private String FaceValue;
	private int Status;
	private String UserCouponsId;
	private boolean isSelect;
	
	public String getBeginTime() {
		return BeginTime;
	}
	public String getBeginTime2() {
		return BeginTime2;
	}
	public String getCouponsName() {
		return CouponsName;
	}
	public String getEndTime() {
		return EndTime;
	}
	public String getEndTime2() {
		return EndTime2;
	}
	public String getFaceValue() {
		return FaceValue;
	}
	public int getStatus() {
		return Status;
	}
	public String getUserCouponsId() {
		return UserCouponsId;
	}
	/**
	 * Because the getter is isSelect and the setter setSelect, bean tools see the property as
	 * select, not isSelect.
	 */
	public boolean isSelect() {
		return isSelect;
	}
	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}
	public void setBeginTime2(String beginTime2) {
		BeginTime2 = beginTime2;
	}
	public void setCouponsName(String couponsName) {
		CouponsName = couponsName;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public void setEndTime2(String endTime2) {
		EndTime2 = endTime2;
	}
	public void setFaceValue(String faceValue) {
		FaceValue = faceValue;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public void setUserCouponsId(String userCouponsId) {
		UserCouponsId = userCouponsId;
	}
	
	
}
