/*
 * Represents one product comment with author names, text, id, time, an integer Rate and pictures.
 * Pictures appear twice, as the single string CommentOrderProPicList and as the list
 * selectedPhotos. Nothing here converts one into the other, so each must be filled separately.
 */
package com.galrilin.flower.viewbean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentList implements Serializable{

	/**
	 * The explicit id keeps serialized comments compatible across recompiles.
	 */
	private static final long serialVersionUID = -8213502695167910138L;
	
	private String ClientName;
	private String ClientVipName;
	private String CommentContent;
	private String CommentId;
	private String CommentOrderProPicList;
	private String CommentTime;
	/**
	 * Rate is a plain int with no range check, and it reads 0 until set.
	 */
	private int Rate;
	private ArrayList<String> selectedPhotos;
	
	public String getClientName() {
		return ClientName;
	}
	public String getClientVipName() {
		return ClientVipName;
	}
	public String getCommentContent() {
		return CommentContent;
	}
	public String getCommentId() {
		return CommentId;
	}
	public String getCommentOrderProPicList() {
		return CommentOrderProPicList;
	}	
	public String getCommentTime() {
		return CommentTime;
	}
	public int getRate() {
		return Rate;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes photos changes
	 * this comment; it is null until setSelectedPhotos runs.
	 */
	public ArrayList<String> getSelectedPhotos() {
		return selectedPhotos;
	}
	public void setClientName(String clientName) {
		ClientName = clientName;
	}
	public void setClientVipName(String clientVipName) {
		ClientVipName = clientVipName;
	}
	public void setCommentContent(String commentContent) {
		CommentContent = commentContent;
	}
	public void setCommentId(String commentId) {
		CommentId = commentId;
	}
	public void setCommentOrderProPicList(String commentOrderProPicList) {
		CommentOrderProPicList = commentOrderProPicList;
	}
	public void setCommentTime(String commentTime) {
		CommentTime = commentTime;
	}
	public void setRate(int rate) {
		Rate = rate;
	}
	public void setSelectedPhotos(ArrayList<String> selectedPhotos) {
		this.selectedPhotos = selectedPhotos;
	}

	

}
