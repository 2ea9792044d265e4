package com.fentanix.statusprank;

/**
 * One fake comment: its author, text, minutes ago, check box and picture path ("" for none).
 */
public class Comment {

	private String name, comment, minutesAgo, pp;
	/**
	 * Boxed, so the check box can be null as well as true or false.
	 */
	private Boolean checkbox;

	public Comment(String name, String comment, String minutesAgo, Boolean checkbox, String pp) {
		this.name = name;
		this.comment = comment;
		this.minutesAgo = minutesAgo;
		this.checkbox = checkbox;
		this.pp = pp;
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}

	public String getMinutesAgo() {
		return minutesAgo;
	}

	public Boolean getCheckbox() {
		return checkbox;
	}

	public String getPP() {
		return pp;
	}
}
