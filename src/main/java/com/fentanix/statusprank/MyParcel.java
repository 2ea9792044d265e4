/*
 * Holds one status as a Parcelable so it can travel in an Intent extra. writeToParcel and the
 * private Parcel constructor must handle the fields in the same order, or every later field is
 * read as the wrong one. CREATOR is what Android uses to rebuild the object on the receiving side.
 */
package com.fentanix.statusprank;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the status from Main to the preview: picture path, name, status, minutes ago, likes,
 * likers and the comments string.
 */
public class MyParcel implements Parcelable {

	private String profilePicture, name, status, comments;
	private int minutesAgo, likes;
	private String[] likers;

	public MyParcel() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: three strings, two ints, the string array,
	 * then comments.
	 */
	private MyParcel(Parcel in) {
		profilePicture = in.readString();
		name = in.readString();
		status = in.readString();
		minutesAgo = in.readInt();
		likes = in.readInt();
		likers = in.createStringArray();
		comments = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(profilePicture);
		out.writeString(name);
		out.writeString(status);
		out.writeInt(minutesAgo);
		out.writeInt(likes);
		// No method here sets likers, so it is null in an instance built with the public
		// constructor. writeStringArray accepts null and createStringArray reads it back as null,
		// which StatusTest checks.
		out.writeStringArray(likers);
		out.writeString(comments);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<MyParcel> CREATOR = new Parcelable.Creator<MyParcel>() {
		public MyParcel createFromParcel(Parcel in) {
			return new MyParcel(in);
		}

		public MyParcel[] newArray(int size) {
			return new MyParcel[size];
		}
	};

	public String getProfilePicture() {
		return profilePicture;
	}

	public void setProfilePicture(String profilePicture) {
		this.profilePicture = profilePicture;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getMinutesAgo() {
		return minutesAgo;
	}

	public void setMinutesAgo(int minutesAgo) {
		this.minutesAgo = minutesAgo;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public String[] getLikers() {
		return likers;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
