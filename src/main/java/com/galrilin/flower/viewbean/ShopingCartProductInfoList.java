/*
 * Represents one shopping-cart line. Product id, name, short description, main image, price and
 * count are strings, alongside int flags and state, the chosen SKU and a local isSelect flag. The
 * SKU id appears both as SKUId and inside ProductSKUModel, and nothing here keeps the two equal.
 */
package com.galrilin.flower.viewbean;

import java.io.Serializable;

public class ShopingCartProductInfoList implements Serializable{

	/**
	 * The explicit id keeps old streams readable, and because the nested ProductSKUList is
	 * Serializable too, the line serializes whole.
	 */
	private static final long serialVersionUID = -2775697727996512400L;

	private int CanSelectPack;
	private String Count;
	private int IsMeal;
	private int IsRecommend;
	private String Price;
	
	private String ProDescShort;
	private String ProId;
	private String ProImgMain;
	private String ProName;
	private int ProState;
	/**
	 * Despite its name, this field is typed ProductSKUList rather than ProductSKUModel, so it also
	 * exposes color, size, code and discount.
	 */
	private ProductSKUList ProductSKUModel;
	
	private String SKUId;
	
	private boolean isSelect;
	
	public int getCanSelectPack() {
		return CanSelectPack;
	}
	public String getCount() {
		return Count;
	}
	public int getIsMeal() {
		return IsMeal;
	}
	public int getIsRecommend() {
		return IsRecommend;
	}
	public String getPrice() {
		return Price;
	}
	public String getProDescShort() {
		return ProDescShort;
	}
	public String getProId() {
		return ProId;
	}
	public String getProImgMain() {
		return ProImgMain;
	}
	public String getProName() {
		return ProName;
	}
	public int getProState() {
		return ProState;
	}
	public ProductSKUList getProductSKUModel() {
		return ProductSKUModel;
	}
	public String getSKUId() {
		return SKUId;
	}
	/**
	 * Pairing the getter isSelect with the setter setSelect means bean tools name the property
	 * select.
	 */
	public boolean isSelect() {
		return isSelect;
	}
	public void setCanSelectPack(int canSelectPack) {
		CanSelectPack = canSelectPack;
	}
	public void setCount(String count) {
		Count = count;
	}
	public void setIsMeal(int isMeal) {
		IsMeal = isMeal;
	}
	public void setIsRecommend(int isRecommend) {
		IsRecommend = isRecommend;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public void setProDescShort(String proDescShort) {
		ProDescShort = proDescShort;
	}
	public void setProId(String proId) {
		ProId = proId;
	}
	public void setProImgMain(String proImgMain) {
		ProImgMain = proImgMain;
	}
	public void setProName(String proName) {
		ProName = proName;
	}
	public void setProState(int proState) {
		ProState = proState;
	}
	public void setProductSKUModel(ProductSKUList productSKUModel) {
		ProductSKUModel = productSKUModel;
	}
	public void setSKUId(String sKUId) {
		SKUId = sKUId;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	
	
}
