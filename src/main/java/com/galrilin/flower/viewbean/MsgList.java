/*
 * Holds one notice entry as five strings: id, creation time, title, summary and a read marker.
 * They are exposed through unvalidated getters and setters.
 */
package com.galrilin.flower.viewbean;

public class MsgList {

	private String CreatedTime;	
	private String Id;
	/**
	 * The read marker is a String rather than a boolean, so callers compare its text; its getter
	 * is getIsRead.
	 */
	private String isRead;
	private String NoticeTitle;	
	private String Summary;
	public String getCreatedTime() {
		return CreatedTime;
	}
	public String getId() {
		return Id;
	}
	public String getIsRead() {
		return isRead;
	}
	public String getNoticeTitle() {
		return NoticeTitle;
	}
	public String getSummary() {
		return Summary;
	}
	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
	public void setNoticeTitle(String noticeTitle) {
		NoticeTitle = noticeTitle;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	
	
}
