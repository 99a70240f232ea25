/*
 * Rebuilds a LayerActionInfo from a Parcel through its Parcel constructor and allocates
 * null-filled arrays for Parcelable unmarshalling.
 */
package app.dialogs

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.ui.drawing.dialog.LayerActionInfo

class LayerActionInfoCreator : Parcelable.Creator<LayerActionInfo> {
    override fun createFromParcel(source: Parcel): LayerActionInfo {
        return LayerActionInfo(source)
    }

    override fun newArray(size: Int): Array<LayerActionInfo?> {
        return arrayOfNulls(size)
    }
}
