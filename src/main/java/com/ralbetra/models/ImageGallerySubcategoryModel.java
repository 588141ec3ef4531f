/*
 * Parcelable holder for a gallery subcategory's ID, URL and title. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: a long, then the URL string, then the
 * title. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.ralbetra.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageGallerySubcategoryModel implements Parcelable {

    private long mId;
    private String mUrl;
    private String mTitle;

    public ImageGallerySubcategoryModel() {
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If this order changes, the constructor below must change with it, or the values land in
        // the wrong fields.
        dest.writeLong(mId);
        dest.writeString(mUrl);
        dest.writeString(mTitle);
    }

    /**
     * Reads the long first, then the two strings, exactly as writeToParcel wrote them.
     */
    public ImageGallerySubcategoryModel(Parcel in) {
        mId = in.readLong();
        mUrl = in.readString();
        mTitle = in.readString();
    }

    /**
     * Android looks up this public static field by name to unparcel the class; newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<ImageGallerySubcategoryModel> CREATOR = new Creator<ImageGallerySubcategoryModel>() {
        @Override
        public ImageGallerySubcategoryModel createFromParcel(Parcel source) {
            return new ImageGallerySubcategoryModel(source);
        }

        @Override
        public ImageGallerySubcategoryModel[] newArray(int size) {
            return new ImageGallerySubcategoryModel[size];
        }
    };
}
