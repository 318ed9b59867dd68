// Stand-in for EasyPhotos (HuanTanSheng), not served here: one picked image or video.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only a name, uri, path and duration, while the EasyPhotos Photo also carries fields such
 * as width, height, size and type.
 */
public class Photo implements Parcelable {
    public String name;
    public Uri uri;
    public String path;
    /** Video length in milliseconds (0 for images). */
    public long duration;

    public Photo(String name, Uri uri, String path, long duration) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.duration = duration;
    }

    protected Photo(Parcel in) {
        name = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
