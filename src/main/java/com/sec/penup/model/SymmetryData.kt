package com.sec.penup.model

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R

data class SymmetryData(
    val index: Int = 0,
    val opacity: Float = 0.5f,
    val colorSliderValue: Float = 1.0f,
    val anchorPoint: PointF = PointF(.5f, .5f),
    val anglePoint: PointF = PointF(.5f, .3f)
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * index follows optionList order: 0 vertical, 1 horizontal, 2 quadrant, 3 radial. Any other
     * value falls back to vertical.
     */
    fun getStringId() : Int {
        return when(index) {
            0 -> R.string.vertical
            1 -> R.string.horizontal
            2 -> R.string.quadrant
            3 -> R.string.radial
            else -> R.string.vertical
        }
    }

    /**
     * Vertical and horizontal both map to the linear type. Their presets differ only in
     * anglePoint: (.5, .3) for vertical and (.8, .5) for horizontal.
     */
    fun getSymmetryType(): SpenPelsaTiaType.SymmetryType {
        return when(index) {
            0 -> SpenPelsaTiaType.SymmetryType.SYMMETRY_TYPE_LINEAR
            1 -> SpenPelsaTiaType.SymmetryType.SYMMETRY_TYPE_LINEAR
            2 -> SpenPelsaTiaType.SymmetryType.SYMMETRY_TYPE_QUADRANT
            3 -> SpenPelsaTiaType.SymmetryType.SYMMETRY_TYPE_RADIAL
            else -> SpenPelsaTiaType.SymmetryType.SYMMETRY_TYPE_LINEAR
        }
    }

    /**
     * Every index, including unknown ones, returns false.
     */
    fun getSymmetryRotational() : Boolean {
        return when(index) {
            0 -> false
            1 -> false
            2 -> false
            3 -> false
            else -> false
        }
    }

    /**
     * Write order defines the parcel format and must match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeFloat(opacity)
        dest.writeFloat(colorSliderValue)

        dest.writeParcelable(anchorPoint, flags)
        dest.writeParcelable(anglePoint, flags)
    }

    companion object {
        /**
         * Each preset's index must equal its position in optionList, because getStringId and
         * getSymmetryType branch on index.
         */
        val VERTICAL = SymmetryData(index = 0, anchorPoint = PointF(.5f, .5f), anglePoint = PointF(.5f, .3f))
        val HORIZONTAL = SymmetryData(index = 1, anchorPoint = PointF(.5f, .5f), anglePoint = PointF(.8f, .5f))
        val QUADRANT = SymmetryData(index = 2, anchorPoint = PointF(.5f, .5f), anglePoint = PointF(.5f, .3f))
        val RADIAL = SymmetryData(index = 3, anchorPoint = PointF(.5f, .5f), anglePoint = PointF(.5f, .3f))

        @JvmField
        val optionList = listOf(VERTICAL, HORIZONTAL, QUADRANT, RADIAL)

        @JvmField
        val CREATOR: Parcelable.Creator<SymmetryData> = object : Parcelable.Creator<SymmetryData> {
            override fun createFromParcel(source: Parcel): SymmetryData {
                // The non-null assertions throw if either point was read back as null.
                return SymmetryData(
                    source.readInt(),
                    source.readFloat(),
                    source.readFloat(),
                    source.readParcelable<PointF>(PointF::class.java.classLoader)!!,
                    source.readParcelable<PointF>(PointF::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<SymmetryData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
