/*
 * Holds the reduced SKU that an order line carries: shop price, Quentity, SKUId and SKUName. All
 * four also appear in ProductSKUList. No code here copies between the two types, so the caller
 * fills each field itself.
 */
package com.galrilin.flower.viewbean;

import java.io.Serializable;

/**
 * 商品SKU对象
 *
 */
public class ProductSKUModel implements Serializable {

	private static final long serialVersionUID = -1945155058494190197L;
	
	private String ProPriceShop;
	private int Quentity;
	private String SKUId;
	private String SKUName;
	
	public String getProPriceShop() {
		return ProPriceShop;
	}
	public int getQuentity() {
		return Quentity;
	}
	public String getSKUId() {
		return SKUId;
	}
	public String getSKUName() {
		return SKUName;
	}
	public void setProPriceShop(String proPriceShop) {
		ProPriceShop = proPriceShop;
	}
	public void setQuentity(int quentity) {
		Quentity = quentity;
	}
	public void setSKUId(String sKUId) {
		SKUId = sKUId;
	}
	public void setSKUName(String sKUName) {
		SKUName = sKUName;
	}
	
	
	
}
