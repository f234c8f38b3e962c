/*
 * Holds one area's id and display name. The picker wheels show the name and use the id to query
 * child areas.
 */
package com.galrilin.flower.viewbean;

/**
 * 地区（yb_area 表的一行）：编码和名称
 */
public class District {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
