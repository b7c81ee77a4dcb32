/*
 * Keeps one function entry both as a LitePal database row and as a Parcelable, so lists of them
 * can be saved and passed between screens in intents.
 */
package com.torlefen.abmoyuu.usblsj.entity

import android.os.Parcel
import android.os.Parcelable
import org.litepal.crud.LitePalSupport

/** A function: its kind (pos), sub-kind (childpos), colour, text and the coefficients a to d. */
class Hsmodel(
    var pos: Int = 0,
    var childpos: Int = 0,
    var color: Int = 0,
    var hs: String? = null,
    var a: String? = null,
    var b: String? = null,
    var c: String? = null,
    var d: String? = null
) : LitePalSupport(), Parcelable {

    /**
     * Fields go out in constructor order and createFromParcel reads them back in that same order,
     * so a field added or moved must change both sides together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pos)
        parcel.writeInt(childpos)
        parcel.writeInt(color)
        parcel.writeString(hs)
        parcel.writeString(a)
        parcel.writeString(b)
        parcel.writeString(c)
        parcel.writeString(d)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Java sees the static CREATOR field that Parcelable unpacking looks up.
     */
    companion object CREATOR : Parcelable.Creator<Hsmodel> {
        override fun createFromParcel(parcel: Parcel): Hsmodel = Hsmodel(
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<Hsmodel?> = arrayOfNulls(size)
    }
}
