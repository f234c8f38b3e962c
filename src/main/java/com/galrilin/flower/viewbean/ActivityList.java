/*
 * Holds one activity entry as three unchecked strings, ActUrl, PicUrl and Title, each reached
 * through a plain getter and setter; an unset field reads as null.
 */
package com.galrilin.flower.viewbean;

public class ActivityList {

	private String ActUrl;
	private String PicUrl;
	private String Title;
	
	
	public String getActUrl() {
		return ActUrl;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public String getTitle() {
		return Title;
	}
	public void setActUrl(String actUrl) {
		ActUrl = actUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
	

}
