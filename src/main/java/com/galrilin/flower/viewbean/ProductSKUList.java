/*
 * Describes one purchasable SKU of a product: id, code, name, color, size, shop price, discount
 * and the Quentity count. ProductDetailsModel keeps a list of these, and the cart line holds one.
 * ProductSKUModel carries only four of these fields, and no code here converts between the two.
 */
package com.galrilin.flower.viewbean;

import java.io.Serializable;

/**
 * 商品SKU对象
 *
 */
public class ProductSKUList implements Serializable{

	/**
	 * Being Serializable lets it travel inside ProductDetailsModel and cart lines, and the
	 * explicit id keeps old streams readable.
	 */
	private static final long serialVersionUID = -8060082746775154954L;
	
	private String Color;
	private String Discount;
	private String ProPriceShop;
	/**
	 * Quentity is an int with no bounds check, and it reads 0 until set.
	 */
	private int Quentity;
	
	private String SKUCode;
	private String SKUId;
	private String SKUName;
	private String Size;
	
	public String getColor() {
		return Color;
	}
	public String getDiscount() {
		return Discount;
	}
	public String getProPriceShop() {
		return ProPriceShop;
	}
	public int getQuentity() {
		return Quentity;
	}
	public String getSKUCode() {
		return SKUCode;
	}
	public String getSKUId() {
		return SKUId;
	}
	public String getSKUName() {
		return SKUName;
	}
	public String getSize() {
		return Size;
	}
	public void setColor(String color) {
		Color = color;
	}
	public void setDiscount(String discount) {
		Discount = discount;
	}
	public void setProPriceShop(String proPriceShop) {
		ProPriceShop = proPriceShop;
	}
	public void setQuentity(int quentity) {
		Quentity = quentity;
	}
	public void setSKUCode(String sKUCode) {
		SKUCode = sKUCode;
	}
	public void setSKUId(String sKUId) {
		SKUId = sKUId;
	}
	public void setSKUName(String sKUName) {
		SKUName = sKUName;
	}
	public void setSize(String size) {
		Size = size;
	}
	
	
	
	
}
