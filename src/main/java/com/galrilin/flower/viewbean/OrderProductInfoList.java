/*
 * Describes one product line inside an order: count and price as strings, two int flags, product
 * id, name and main image, plus the chosen SKU as a ProductSKUModel. Count and Price are text, so
 * any total must be computed by parsing them.
 */
package com.galrilin.flower.viewbean;

import java.io.Serializable;

public class OrderProductInfoList implements Serializable{

	
	/**
	 * The explicit id keeps old streams readable, and because ProductSKUModel is Serializable too,
	 * a whole line can be serialized.
	 */
	private static final long serialVersionUID = -4801731919706736658L;
	
	private String Count;
	private int IsMeal;
	private int IsRecommend;
	private String Price;
	
	private String ProId;
	private String ProImgMain;
	private String ProName;
	/**
	 * This field is named like its type, so in expressions here the bare name means the field, not
	 * the class.
	 */
	private ProductSKUModel ProductSKUModel;
	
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
	public String getProId() {
		return ProId;
	}
	public String getProImgMain() {
		return ProImgMain;
	}
	public String getProName() {
		return ProName;
	}
	public ProductSKUModel getProductSKUModel() {
		return ProductSKUModel;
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
	public void setProId(String proId) {
		ProId = proId;
	}
	public void setProImgMain(String proImgMain) {
		ProImgMain = proImgMain;
	}
	public void setProName(String proName) {
		ProName = proName;
	}
	public void setProductSKUModel(ProductSKUModel productSKUModel) {
		ProductSKUModel = productSKUModel;
	}
	
	
	
}
