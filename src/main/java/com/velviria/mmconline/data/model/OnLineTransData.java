/*
 * Parcelable pair of an int code and a text string, so the pair can travel in intents and bundles.
 */
package com.velviria.mmconline.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OnLineTransData implements Parcelable {
	private int code;
	private String text;

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final String getText() {
		return text;
	}

	public static final Parcelable.Creator<OnLineTransData> CREATOR = new OnLineTransDataCreator();

	public OnLineTransData() {
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them, int then string; changing
	 * either order alone garbles both values.
	 */
	protected OnLineTransData(Parcel in) {
		this.code = in.readInt();
		this.text = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.code);
		dest.writeString(this.text);
	}

}
