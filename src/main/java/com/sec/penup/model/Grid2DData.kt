package com.sec.penup.model

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

data class Grid2DData(
    val gridSize: Int = DEFAULT_GRID_SIZE,
    val opacity: Float = 0.5f,
    val colorSliderValue: Float = 1.0f,
    val anchorPoint: PointF = PointF(.5f, .5f),
    val anglePoint: PointF = PointF(.5f, .8f)
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Grid2DData> = object : Parcelable.Creator<Grid2DData> {
            override fun createFromParcel(source: Parcel): Grid2DData {
                // Reads fields in exactly the order writeToParcel writes them: int, two floats,
                // then the anchor and angle points. Changing either side alone misaligns every
                // later field.
                return Grid2DData(
                    source.readInt(),
                    source.readFloat(),
                    source.readFloat(),
                    source.readParcelable<PointF>(PointF::class.java.classLoader)!!,
                    source.readParcelable<PointF>(PointF::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Grid2DData?> {
                return arrayOfNulls(size)
            }
        }
        const val DEFAULT_GRID_SIZE = -1
    }

    /**
     * This field order is the parcel format. Keep it in step with createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(gridSize)
        dest.writeFloat(opacity)
        dest.writeFloat(colorSliderValue)
        dest.writeParcelable(anchorPoint, flags)
        dest.writeParcelable(anglePoint, flags)
    }
}
