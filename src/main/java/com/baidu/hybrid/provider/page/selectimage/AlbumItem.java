/*
 * Holds one image path and whether it is selected, and can be written to a Parcel and rebuilt from
 * one.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumItem implements Parcelable {
	private String imgPath;
	private boolean isChecked;

	public String getImgPath() {
		return imgPath;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		this.isChecked = checked;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written checked flag first, then path; the Parcel constructor must read them
		// in this same order.
		dest.writeInt(isChecked ? 1 : 0);
		dest.writeString(imgPath);
	}

	public static final Parcelable.Creator<AlbumItem> CREATOR = new Creator<AlbumItem>() {

		@Override
		public AlbumItem[] newArray(int size) {
			return new AlbumItem[size];
		}

		@Override
		public AlbumItem createFromParcel(Parcel source) {
			return new AlbumItem(source);
		}
	};

	/**
	 * Empty constructor for building items through the setters.
	 */
	public AlbumItem (){

	}

	public AlbumItem (Parcel source){
		isChecked = (source.readInt() == 1);
		imgPath = source.readString();
	}

}
