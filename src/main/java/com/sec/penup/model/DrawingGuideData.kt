/*
 * Keeps the settings of the 2D grid, perspective and symmetry guides as immutable data classes
 * that write themselves to a Parcel and are rebuilt by their CREATOR. Each CREATOR reads the
 * fields back in exactly the order writeToParcel wrote them, so the two must change together. The
 * symmetry settings also map their index to a label string and a pen SDK symmetry type, with four
 * presets in optionList.
 */
package com.sec.penup.model

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R

/**
 * The drawing guides' settings: 2D grid, perspective and symmetry, each kept and parcelled on its own.
 */
object DrawingGuideData {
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
                    // The arguments are read in the written order (int, float, float, point,
                    // point). The !! holds because anchorPoint and anglePoint are non-null types,
                    // so a non-null point is always written.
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
            /**
             * gridSize starts at this value when no size is given.
             */
            const val DEFAULT_GRID_SIZE = -1
        }

        /**
         * This write order is the parcel format; a new field must be added here and at the same
         * position in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(gridSize)
            dest.writeFloat(opacity)
            dest.writeFloat(colorSliderValue)
            dest.writeParcelable(anchorPoint, flags)
            dest.writeParcelable(anglePoint, flags)
        }
    }

    data class PerspectiveData(
        val anchorPointList: List<PointF> = listOf(PointF(.5f, .5f)),
        val opacity: Float = 0.5f,
        val guideLineColorValues : List<Float> = listOf(1.0f, 0.7f, 0.2f)
        ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Each list goes out as its size followed by its items, so the reader knows how many
            // to read. With the defaults this writes 1 and one point, the opacity, then 3 and the
            // floats 1.0, 0.7, 0.2.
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
                    // Rebuilds each list from its count prefix; a count of 0 yields an empty list
                    // rather than the default single anchor.
                    val anchorPointCount = source.readInt()
                    val anchorPointList = ArrayList<PointF>()
                    repeat(anchorPointCount) {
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
         * Any index outside 0 to 3 falls back to the vertical label, e.g. index 5 gives
         * R.string.vertical.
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
         * Vertical and horizontal both map to the linear type; in the presets they differ only in
         * anglePoint, (.5, .3) against (.8, .5). An unknown index also gives linear.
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
         * Every index, including unknown ones, gives false, so none of the presets is rotational.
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
         * Written in the order that the CREATOR reads: index, opacity, colorSliderValue,
         * anchorPoint, anglePoint.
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
             * Each preset's index equals its position in optionList, so optionList[index] returns
             * the preset for a stored index such as 1, HORIZONTAL. The presets are left at the
             * default opacity 0.5 and slider value 1.0.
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
                    // A non-null point is always written because both points are non-null types,
                    // so the !! on the read holds for parcels written by this class.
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
}
