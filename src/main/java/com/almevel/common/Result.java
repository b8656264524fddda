/*
 * Carries a pass/fail flag and a message between the add-on service and its clients, flattening
 * both into a Parcel and rebuilding them through CREATOR.
 */
package com.almevel.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome of an operation: a status and a message, carried across the add-on binder.
 */
public class Result implements Parcelable {

	public boolean status = false;
	public String message = "";

	public Result() {
	}

	public Result(boolean status, String message) {
		this.status = status;
		this.message = message;
	}

	protected Result(Parcel in) {
		// Reads in the same order writeToParcel writes: the flag as an int, where any nonzero
		// value means true, then the message.
		status = in.readInt() != 0;
		message = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(status ? 1 : 0);
		dest.writeString(message);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Result> CREATOR = new Creator<Result>() {
		@Override
		public Result createFromParcel(Parcel in) {
			return new Result(in);
		}

		@Override
		public Result[] newArray(int size) {
			return new Result[size];
		}
	};
}
