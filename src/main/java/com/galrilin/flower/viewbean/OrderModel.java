/*
 * Models one order with its dates, status and payment codes, counts, price, points and remarks. It
 * also nests a ClientAddressModel and a list of OrderProductInfoList lines. Nested objects are
 * held by reference, so the getters return the same instances passed to the setters.
 * OrderProductCount and OrderProductTotalPrice are stored values, not computed from the product
 * list, so nothing keeps them consistent with it.
 */
package com.galrilin.flower.viewbean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表对象
 *
 */
public class OrderModel implements Serializable{

	/**
	 * The explicit id keeps old streams readable. Every nested type is Serializable too, which
	 * Java serialization needs to write the whole order, and the List instance itself must also be
	 * serializable.
	 */
	private static final long serialVersionUID = -3379577585784364784L;
	
	/**
	 * The field shares its name with its type. In expressions inside this class the name resolves
	 * to the field, so static access to the class would need its qualified name.
	 */
	private ClientAddressModel ClientAddressModel;
	private String guestWords;
	private int isComment;//是否已评论
	private String OrderDate;
	
	private String OrderDeliverDate;
	private String OrderExpectedDate;
	/**
	 * The status, pay flag and pay type are raw ints whose codes are not interpreted here, and
	 * each defaults to 0.
	 */
	private int OrderGoodsStatus;
	private String OrderId;
	
	private String OrderNo;
	private int OrderPayFlag;
	private int OrderPayTypeId;
	private int OrderProductCount;
	
	/**
	 * This follows the same-name pattern as the address field. The list is stored and returned by
	 * reference, and it is null until setOrderProductInfoList runs.
	 */
	private List<OrderProductInfoList> OrderProductInfoList;
	private String OrderProductTotalPrice;
	private String OrderRecvDate;
	private int Point;
	
	private String RecvWords;
	
	public ClientAddressModel getClientAddressModel() {
		return ClientAddressModel;
	}
	public String getGuestWords() {
		return guestWords;
	}
	public int getIsComment() {
		return isComment;
	}
	public String getOrderDate() {
		return OrderDate;
	}
	public String getOrderDeliverDate() {
		return OrderDeliverDate;
	}
	public String getOrderExpectedDate() {
		return OrderExpectedDate;
	}
	public int getOrderGoodsStatus() {
		return OrderGoodsStatus;
	}
	public String getOrderId() {
		return OrderId;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public int getOrderPayFlag() {
		return OrderPayFlag;
	}
	public int getOrderPayTypeId() {
		return OrderPayTypeId;
	}
	public int getOrderProductCount() {
		return OrderProductCount;
	}
	public List<OrderProductInfoList> getOrderProductInfoList() {
		return OrderProductInfoList;
	}
	public String getOrderProductTotalPrice() {
		return OrderProductTotalPrice;
	}
	public String getOrderRecvDate() {
		return OrderRecvDate;
	}
	public int getPoint() {
		return Point;
	}
	public String getRecvWords() {
		return RecvWords;
	}
	public void setClientAddressModel(
			ClientAddressModel clientAddressModel) {
		ClientAddressModel = clientAddressModel;
	}
	public void setGuestWords(String guestWords) {
		this.guestWords = guestWords;
	}
	public void setIsComment(int isComment) {
		this.isComment = isComment;
	}
	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}
	public void setOrderDeliverDate(String orderDeliverDate) {
		OrderDeliverDate = orderDeliverDate;
	}
	public void setOrderExpectedDate(String orderExpectedDate) {
		OrderExpectedDate = orderExpectedDate;
	}
	public void setOrderGoodsStatus(int orderGoodsStatus) {
		OrderGoodsStatus = orderGoodsStatus;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public void setOrderPayFlag(int orderPayFlag) {
		OrderPayFlag = orderPayFlag;
	}
	public void setOrderPayTypeId(int orderPayTypeId) {
		OrderPayTypeId = orderPayTypeId;
	}
	public void setOrderProductCount(int orderProductCount) {
		OrderProductCount = orderProductCount;
	}
	public void setOrderProductInfoList(
			List<OrderProductInfoList> orderProductInfoList) {
		OrderProductInfoList = orderProductInfoList;
	}
	public void setOrderProductTotalPrice(String orderProductTotalPrice) {
		OrderProductTotalPrice = orderProductTotalPrice;
	}
	public void setOrderRecvDate(String orderRecvDate) {
		OrderRecvDate = orderRecvDate;
	}
	public void setPoint(int point) {
		Point = point;
	}
	public void setRecvWords(String recvWords) {
		RecvWords = recvWords;
	}

	
	
}
