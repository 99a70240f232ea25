package com.sec.penup.model

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

data class PerspectiveData(
    val anchorPointList: List<PointF> = listOf(PointF(.5f, .5f)),
    val opacity: Float = 0.5f,
    val guideLineColorValues : List<Float> = listOf(1.0f, 0.7f, 0.2f)
    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list is written as a count followed by its elements, so the reader knows how many
        // entries to take before the next field.
        dest.writeInt(anchorPointList.size)
        anchorPointList.forEach {
            dest.writeParcelable(it, flags)
        }

        dest.writeFloat(opacity)

        dest.writeInt(guideLineColorValues.size)
        guideLineColorValues.forEach {
            dest.writeFloat(it)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PerspectiveData> = object : Parcelable.Creator<PerspectiveData> {
            override fun createFromParcel(source: Parcel): PerspectiveData {
                // Mirrors writeToParcel: count, points, opacity, count, floats. An empty list
                // round-trips as a count of zero.
                val anchorPointCount = source.readInt()
                val anchorPointList = ArrayList<PointF>()
                repeat(anchorPointCount) {
                    // Throws if a null point was read. The list holds non-null points, so
                    // writeToParcel never stores one.
                    anchorPointList.add(source.readParcelable<PointF>(PointF::class.java.classLoader)!!)
                }

                val opacity = source.readFloat()

                val colorValueCount = source.readInt()
                val guideLineColorValues = ArrayList<Float>()
                repeat(colorValueCount) {
                    guideLineColorValues.add(source.readFloat())
                }

                return PerspectiveData(anchorPointList, opacity, guideLineColorValues)
            }

            override fun newArray(size: Int): Array<PerspectiveData?> {
                return arrayOfNulls(size)
            }
        }
        const val MAX_NUM_OF_ANCHOR_POINT = 3
    }
}
