/*
 * Holds one points entry with Consume, CreatedTime and Point, all stored as unparsed strings. The
 * class is not Serializable.
 */
package com.galrilin.flower.viewbean;

public class PointList {

	private String Consume;
	private String CreatedTime;	
	private String Point;
	public String getConsume() {
		return Consume;
	}
	public String getCreatedTime() {
		return CreatedTime;
	}
	public String getPoint() {
		return Point;
	}
	public void setConsume(String consume) {
		Consume = consume;
	}
	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}
	public void setPoint(String point) {
		Point = point;
	}
	
	
}
