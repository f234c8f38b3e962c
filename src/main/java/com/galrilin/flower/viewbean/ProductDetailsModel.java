/*
 * Carries the full detail of one product: brand, category name, descriptions, images, price,
 * points, counters, flags, and the list of SKUs. Every accessor reads or writes its field directly
 * without validation. The counters mix ints (BuyCount, ViewCount) with the string CommentCount, so
 * callers must parse the latter. The SKU list is held by reference, so edits made through
 * getProductSKUList change this object.
 */
package com.galrilin.flower.viewbean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailsModel implements Serializable{

	/**
	 * The explicit id keeps serialized details compatible. ProductSKUList and ArrayList are both
	 * Serializable, so the SKU list serializes with the product.
	 */
	private static final long serialVersionUID = -8562735573897120058L;
	
	private String BrandName;
	private int BuyCount;
	/**
	 * CanSelectPack and IsRecommend are int flags whose values are not interpreted here, and both
	 * read 0 until set.
	 */
	private int CanSelectPack;
	private String CommentCount;
	
	private String Description;
	private String Grade;
	private String ImgUrlIp;
	private int IsRecommend;
	
	private int Points;
	/**
	 * Price is text, so parse it before doing arithmetic.
	 */
	private String Price;
	private String ProCategoryName;
	private String ProDescShort;
	
	private String ProId;
	private String ProImgMain;
	private String ProImgUrl;
	/**
	 * ProIsOnStore is a string, unlike the int flags above, so its values are compared as text.
	 */
	private String ProIsOnStore;
	
	private String ProName;
	/**
	 * This field is named like its element type. Inside this class the bare name in expressions
	 * means the field, not the class.
	 */
	private ArrayList<ProductSKUList> ProductSKUList;
	private int ViewCount;
	
	public String getBrandName() {
		return BrandName;
	}
	public int getBuyCount() {
		return BuyCount;
	}
	public int getCanSelectPack() {
		return CanSelectPack;
	}
	public String getCommentCount() {
		return CommentCount;
	}
	public String getDescription() {
		return Description;
	}
	public String getGrade() {
		return Grade;
	}
	public String getImgUrlIp() {
		return ImgUrlIp;
	}
	public int getIsRecommend() {
		return IsRecommend;
	}
	public int getPoints() {
		return Points;
	}
	public String getPrice() {
		return Price;
	}
	public String getProCategoryName() {
		return ProCategoryName;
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
	public String getProImgUrl() {
		return ProImgUrl;
	}
	public String getProIsOnStore() {
		return ProIsOnStore;
	}
	public String getProName() {
		return ProName;
	}
	public ArrayList<ProductSKUList> getProductSKUList() {
		return ProductSKUList;
	}
	public int getViewCount() {
		return ViewCount;
	}
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}
	public void setBuyCount(int buyCount) {
		BuyCount = buyCount;
	}
	public void setCanSelectPack(int canSelectPack) {
		CanSelectPack = canSelectPack;
	}
	public void setCommentCount(String commentCount) {
		CommentCount = commentCount;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setGrade(String grade) {
		Grade = grade;
	}
	public void setImgUrlIp(String imgUrlIp) {
		ImgUrlIp = imgUrlIp;
	}
	public void setIsRecommend(int isRecommend) {
		IsRecommend = isRecommend;
	}
	public void setPoints(int points) {
		Points = points;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public void setProCategoryName(String proCategoryName) {
		ProCategoryName = proCategoryName;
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
	public void setProImgUrl(String proImgUrl) {
		ProImgUrl = proImgUrl;
	}
	public void setProIsOnStore(String proIsOnStore) {
		ProIsOnStore = proIsOnStore;
	}
	public void setProName(String proName) {
		ProName = proName;
	}
	public void setProductSKUList(
			ArrayList<ProductSKUList> productSKUList) {
		ProductSKUList = productSKUList;
	}
	public void setViewCount(int viewCount) {
		ViewCount = viewCount;
	}
	

	
	
	
	
	
}
