/*
 * Holds one ad's title and image file name and carries it through a Parcel, so a list of ads can
 * travel in a fragment's argument Bundle. writeToParcel and the CREATOR use the same field order:
 * title first, then image_filename.
 */
package com.quanotix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An advertisement shown above the news. NewsFragment hands the list to its pages in a Bundle, so
 * it is Parcelable.
 */
public class NewsAds implements Parcelable {
	private String title;
	private String image_filename;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage_filename() {
		return image_filename;
	}

	public void setImage_filename(String image_filename) {
		this.image_filename = image_filename;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads the two strings back in this exact order, so a new field has to
		// be added at the same place on both sides.
		dest.writeString(title);
		dest.writeString(image_filename);
	}

	public static final Parcelable.Creator<NewsAds> CREATOR = new Parcelable.Creator<NewsAds>() {
		@Override
		public NewsAds createFromParcel(Parcel source) {
			NewsAds ads = new NewsAds();
			ads.title = source.readString();
			ads.image_filename = source.readString();
			return ads;
		}

		@Override
		public NewsAds[] newArray(int size) {
			return new NewsAds[size];
		}
	};
}
