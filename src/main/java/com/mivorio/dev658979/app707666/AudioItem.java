/*
 * Parcels a single string, the audio path, so the item can travel with a broadcast's extras.
 */
package com.mivorio.dev658979.app707666;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item as broadcast with a playback state: the path of its audio.
 */
final class AudioItem implements Parcelable
{
    final String path;

    AudioItem(final String path)
    {
        this.path = path;
    }

    @Override
    public int describeContents()
    {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags)
    {
        out.writeString(path);
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>()
    {
        @Override
        public AudioItem createFromParcel(final Parcel in)
        {
            // Reads back the one string that writeToParcel wrote; any added field must be written
            // and read in the same order.
            return new AudioItem(in.readString());
        }

        @Override
        public AudioItem[] newArray(final int size)
        {
            return new AudioItem[size];
        }
    };
}
