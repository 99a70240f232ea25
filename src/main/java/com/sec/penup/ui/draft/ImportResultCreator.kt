package com.sec.penup.ui.draft

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds ImportResult from a parcel. newArray returns null slots for the caller to fill.
 */
class ImportResultCreator : Parcelable.Creator<DraftExportImportEnums.ImportResult> {
    override fun createFromParcel(parcel: Parcel): DraftExportImportEnums.ImportResult {
        return DraftExportImportEnums.ImportResult(parcel)
    }

    override fun newArray(size: Int): Array<DraftExportImportEnums.ImportResult?> {
        return arrayOfNulls(size)
    }
}
