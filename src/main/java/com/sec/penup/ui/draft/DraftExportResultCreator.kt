/*
 * Parcelable creator that rebuilds an ExportResult through its Parcel constructor and supplies
 * null-filled arrays of the requested size.
 */
package com.sec.penup.ui.draft

import android.os.Parcel
import android.os.Parcelable

class DraftExportResultCreator : Parcelable.Creator<DraftExportImportEnums.ExportResult> {
    override fun createFromParcel(parcel: Parcel): DraftExportImportEnums.ExportResult {
        return DraftExportImportEnums.ExportResult(parcel)
    }

    override fun newArray(size: Int): Array<DraftExportImportEnums.ExportResult?> {
        return arrayOfNulls(size)
    }
}
