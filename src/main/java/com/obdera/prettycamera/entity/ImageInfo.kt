/*
 * Parcelable record of one image: a nullable uri and name, a taken timestamp, and its width and
 * height.
 */
package com.obdera.prettycamera.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * An image of the device's gallery: its content uri, name, when it was taken, and its size.
 */
class ImageInfo(
    val uri: Uri?,
    val name: String?,
    val dateTaken: Long,
    val width: Int,
    val height: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields must be written in the exact order createFromParcel reads them, since swapping
        // the two ints would silently swap width and height.
        dest.writeParcelable(uri, flags)
        dest.writeString(name)
        dest.writeLong(dateTaken)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageInfo> {
        /**
         * Uri's class loader lets the nested Parcelable be recreated.
         */
        override fun createFromParcel(source: Parcel): ImageInfo = ImageInfo(
            source.readParcelable(Uri::class.java.classLoader), source.readString(), source.readLong(),
            source.readInt(), source.readInt()
        )

        override fun newArray(size: Int): Array<ImageInfo?> = arrayOfNulls(size)
    }
}
