/*
 * Holds one agreement record's eleven text fields, filled either from a JSON object or from a
 * Parcel, and writes them back to a Parcel. Items built from JSON always get an empty base id. The
 * parcel layout is the base data followed by the eleven strings in declaration order, and the
 * Parcel constructor must read them in exactly that order.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import app.parcel.ModelParcelCreator

class AgreementItem : BaseItem, Parcelable {

    var agreementId: String?
    var agreementType: String?
    var fileId: String?
    var fileUrl: String?
    var locale: String?
    var modDate: String?
    var regDate: String?
    var releaseDate: String?
    var remark: String?
    var title: String?
    var version: String?

    constructor(json: JSONObject) : super("") {
        // optString never throws; a missing key gives an empty string, so JSON-built fields read
        // as "" rather than null.
        this.agreementId = json.optString("agreementId")
        this.agreementType = json.optString("agreementType")
        this.fileId = json.optString("fileId")
        this.fileUrl = json.optString("fileUrl")
        this.locale = json.optString("locale")
        this.modDate = json.optString("modDate")
        this.regDate = json.optString("regDate")
        this.releaseDate = json.optString("releaseDate")
        this.remark = json.optString("remark")
        this.title = json.optString("title")
        this.version = json.optString("version")

    }

    /**
     * Writes the base data first, then the strings in a fixed order that the Parcel constructor
     * mirrors.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.agreementId)
        dest.writeString(this.agreementType)
        dest.writeString(this.fileId)
        dest.writeString(this.fileUrl)
        dest.writeString(this.locale)
        dest.writeString(this.modDate)
        dest.writeString(this.regDate)
        dest.writeString(this.releaseDate)
        dest.writeString(this.remark)
        dest.writeString(this.title)
        dest.writeString(this.version)
    }


    /**
     * Any field added later must be read here at the same position it is written, or every later
     * string shifts by one.
     */
    constructor(`in`: Parcel) : super(`in`) {
        this.agreementId = `in`.readString()
        this.agreementType = `in`.readString()
        this.fileId = `in`.readString()
        this.fileUrl = `in`.readString()
        this.locale = `in`.readString()
        this.modDate = `in`.readString()
        this.regDate = `in`.readString()
        this.releaseDate = `in`.readString()
        this.remark = `in`.readString()
        this.title = `in`.readString()
        this.version = `in`.readString()
    }

    companion object {

        /**
         * JvmField exposes this as a static field, which is where the platform looks for a
         * Parcelable's creator.
         */
        @JvmField
        var CREATOR: Parcelable.Creator<AgreementItem> = ModelParcelCreator(15) as Parcelable.Creator<AgreementItem>
    }
}
