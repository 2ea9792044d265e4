package com.fentanix.statusprank;

/**
 * One fake comment: its author, text, the minutes value (kept as likes), the check box and the
 * picture path ("" for none).
 */
public class Comment {

	private String name, comment, likes, pp;
	private Boolean checkbox;

	public Comment(String name, String comment, String likes, Boolean checkbox, String pp) {
		this.name = name;
		this.comment = comment;
		this.likes = likes;
		this.checkbox = checkbox;
		this.pp = pp;
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}

	public String getLikes() {
		return likes;
	}

	public Boolean getCheckbox() {
		return checkbox;
	}

	public String getPP() {
		return pp;
	}
}
