/*
 * Holds a lighter set of product fields than ProductDetailsModel: id, name, short description,
 * main image, two prices, category id, grade, comment count, sales total, points and two int
 * flags. It carries no SKU data at all. Each accessor reads or writes its field directly.
 */
package com.galrilin.flower.viewbean;

import java.io.Serializable;

public class ProductList implements Serializable{

	/**
	 * The explicit id keeps serialized entries readable across recompiles.
	 */
	private static final long serialVersionUID = 4580427047906124451L;
	
	private String CommentCount;
	private String Grade;
	private int IsMeal;
	private int IsRecommend;
	
	private int Point;
	/**
	 * Price and PriceMarket are both strings, so any comparison between them needs parsing first,
	 * and either may be null.
	 */
	private String Price;
	private String PriceMarket;
	/**
	 * The category is an int id here, while ProductDetailsModel carries a category name string
	 * instead.
	 */
	private int ProCategoryId;
	
	private String ProDescShort;
	private String ProId;
	private String ProImgMain;	
	private String ProName;
	
	/**
	 * SaleTotal is an int counter, while CommentCount above stays a string.
	 */
	private int SaleTotal;
	
	
	public String getCommentCount() {
		return CommentCount;
	}
	public String getGrade() {
		return Grade;
	}
	public int getIsMeal() {
		return IsMeal;
	}
	public int getIsRecommend() {
		return IsRecommend;
	}
	public int getPoint() {
		return Point;
	}
	public String getPrice() {
		return Price;
	}
	public String getPriceMarket() {
		return PriceMarket;
	}
	public int getProCategoryId() {
		return ProCategoryId;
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
	public int getSaleTotal() {
		return SaleTotal;
	}
	public void setCommentCount(String commentCount) {
		CommentCount = commentCount;
	}
	public void setGrade(String grade) {
		Grade = grade;
	}
	public void setIsMeal(int isMeal) {
		IsMeal = isMeal;
	}
	public void setIsRecommend(int isRecommend) {
		IsRecommend = isRecommend;
	}
	public void setPoint(int point) {
		Point = point;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public void setPriceMarket(String priceMarket) {
		PriceMarket = priceMarket;
	}
	public void setProCategoryId(int proCategoryId) {
		ProCategoryId = proCategoryId;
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
	public void setSaleTotal(int saleTotal) {
		SaleTotal = saleTotal;
	}
	
}
