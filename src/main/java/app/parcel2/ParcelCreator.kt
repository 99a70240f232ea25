/*
 * The integer `type` picks the model: 0 gives `BelteVan`, 1 gives `Notice`, and any other value
 * gives `NoticePopup`. Both methods use the same mapping, so the arrays match the created type.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.model.content.beltevan.BelteVan
import com.sec.penup.model.content.notice.Notice
import com.sec.penup.model.content.noticepopup.NoticePopup

// Shared creator for the content models; the type selects which model is created.
class ParcelCreator(val type: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(source: Parcel): Any {
        return when (type) {
            0 -> BelteVan(source)
            1 -> Notice(source)
            else -> NoticePopup(source)
        }
    }

    /**
     * The arrays are built with the model's element type, then cast to fit the `Any` creator.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (type) {
            0 -> arrayOfNulls<BelteVan>(size) as Array<Any?>
            1 -> arrayOfNulls<Notice>(size) as Array<Any?>
            else -> arrayOfNulls<NoticePopup>(size) as Array<Any?>
        }
    }
}
