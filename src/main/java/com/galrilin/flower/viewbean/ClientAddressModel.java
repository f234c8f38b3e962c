/*
 * Holds the four address fields that OrderModel nests inside an order: AcceptName, AddrCode,
 * ClientAddr and Tel. They are a subset of AddressList, and no code converts between the two.
 */
package com.galrilin.flower.viewbean;

import java.io.Serializable;

public class ClientAddressModel implements Serializable{

	/**
	 * The explicit id keeps serialized orders readable after this class is recompiled.
	 */
	private static final long serialVersionUID = 2501549277825053798L;
	
	private String AcceptName;
	private String AddrCode;
	private String ClientAddr;
	private String Tel;
	
	public String getAcceptName() {
		return AcceptName;
	}
	public String getAddrCode() {
		return AddrCode;
	}
	public String getClientAddr() {
		return ClientAddr;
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
	public void setClientAddr(String clientAddr) {
		ClientAddr = clientAddr;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
	
	
}
