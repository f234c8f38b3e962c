/*
 * Carries one saved address as ten strings: the name, phone, province, city, area and address
 * text, plus AddrCode, two ids and Flag. Every getter returns its field as stored and every setter
 * overwrites it without validation. An unset field therefore reads as null, and nothing here ties
 * Province, City and Area to ClientAddr.
 */
package com.galrilin.flower.viewbean;

import java.io.Serializable;

/**
 * 地址列表对象
 *
 */
public class AddressList implements Serializable {

	/**
	 * Fixed stream version id: Java serialization compares it on read, so changing it makes
	 * instances written before the change fail to deserialize.
	 */
	private static final long serialVersionUID = -5139124509337808336L;
	
	private String AcceptName;
	private String AddrCode;
	private String Area;
	
	private String City;
	private String ClientAddr;
	private String ClientAddrId;
	private String ClientId;
	
	/**
	 * Flag is kept as a raw string, and no code here interprets or restricts its values.
	 */
	private String Flag;
	private String Province;
	private String Tel;
	
	public String getAcceptName() {
		return AcceptName;
	}
	public String getAddrCode() {
		return AddrCode;
	}
	public String getArea() {
		return Area;
	}
	public String getCity() {
		return City;
	}
	public String getClientAddr() {
		return ClientAddr;
	}
	public String getClientAddrId() {
		return ClientAddrId;
	}
	public String getClientId() {
		return ClientId;
	}
	public String getFlag() {
		return Flag;
	}
	public String getProvince() {
		return Province;
	}
	public String getTel() {
		return Tel;
	}
	public void setAcceptName(String acceptName) {
		AcceptName = acceptName;
	}
	public void setAddrCode(String addrCode) {
		AddrCode = addrCode;
	}
	public void setArea(String area) {
		Area = area;
	}
	public void setCity(String city) {
		City = city;
	}
	public void setClientAddr(String clientAddr) {
		ClientAddr = clientAddr;
	}
	public void setClientAddrId(String clientAddrId) {
		ClientAddrId = clientAddrId;
	}
	public void setClientId(String clientId) {
		ClientId = clientId;
	}
	public void setFlag(String flag) {
		Flag = flag;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
	
}
