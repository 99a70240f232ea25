/*
 * Builds a multipart request body from a content reference and an optional local file, and also
 * holds the contentId, contentUrl and previewUrl parsed from a JSON reply. toRequestValueForm
 * packs contentId, contentUrl and the artwork type code into a JSON part. It then adds the file
 * when one is set, followed by the webpToJpg flag as "Y" or "N". All fields, including the file
 * Uri, pass through a Parcel in a fixed order.
 */
package com.sec.penup.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.common.tools.CommonUtils
import org.json.JSONException
import org.json.JSONObject
import app.parcel.ModelParcelCreator
import requestbody.MultipartBody
import requestbody.JsonBody
import requestbody.RequestBodyProvider
import requestbody.RequestBody
class DalmeViaApplyItem : BaseItem, RequestBodyProvider, Parcelable {
    var mFileUri: Uri? = null
    val fileUri: Uri?
        get() = mFileUri

    /**
     * Kept as the string that is sent in the form. It defaults to "N", so the flag goes out even
     * when isWebpToJpg is never set.
     */
    private var mWebpToJpg: String? = WEBP_TO_JPG_FALSE

    var isWebpToJpg: Boolean
        get() = WEBP_TO_JPG_TRUE == mWebpToJpg
        set(webpToJpg) {
            mWebpToJpg = if (webpToJpg) WEBP_TO_JPG_TRUE else WEBP_TO_JPG_FALSE
        }
    /**
     * Holds the code string from CommonUtils.getCodeValue, not the int passed in. Only the file
     * constructor sets it.
     */
    private var mServerArtworkType: String? = null
    var contentId: String? = null
    var contentUrl: String? = null
    var previewUrl: String? = null

    constructor(fileUri: Uri?, serverArtworkType: Int) : super("") {
        this.mFileUri = fileUri
        this.setServerArtworkType(serverArtworkType)
    }

    constructor(contentUrl: String?) : super("") {
        this.contentUrl = contentUrl
    }

    fun setServerArtworkType(serverArtworkType: Int) {
        this.mServerArtworkType = CommonUtils.getCodeValue(serverArtworkType)
    }

    @Throws(JSONException::class)
    override fun toRequestValueForm(): RequestBody {
        val jsonValue = JsonBody()
        val json = jsonValue.json
        // JSONObject.put with a null value removes the key, so any unset field is left out of the
        // JSON part instead of being sent as null.
        json.put("contentId", this.contentId)
        json.put("contentUrl", this.contentUrl)
        json.put("artworkType", this.mServerArtworkType)

        val form = MultipartBody()

        val fileUri = this.mFileUri
        // Without a file, the form carries only the JSON part and the flag.
        if (fileUri != null) {
            form.putFile(fileUri, "file")
        }

        form.putJson(jsonValue)

        val webpToJpg = this.mWebpToJpg
        // mWebpToJpg is null only after a parcel read returned null; in that case no webpToJpg
        // part is sent.
        if (null != webpToJpg) {
            form.putString("webpToJpg", webpToJpg)
        }

        return form
    }

    /**
     * optString gives "" for missing keys, so these fields end up empty rather than null, while
     * mFileUri and mServerArtworkType stay null.
     */
    constructor(json: JSONObject) : super("") {
        this.contentId = json.optString("contentId")
        this.contentUrl = json.optString("contentUrl")
        this.previewUrl = json.optString("previewUrl")

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Uri goes first, then the five strings; the Parcel constructor reads them back in this
     * exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(this.mFileUri, 0)
        dest.writeString(this.mWebpToJpg)
        dest.writeString(this.mServerArtworkType)
        dest.writeString(this.contentId)
        dest.writeString(this.contentUrl)
        dest.writeString(this.previewUrl)
    }

    internal constructor(`in`: Parcel) : super(`in`) {
        // Uri's own class loader is passed so the Uri can be recreated from the parcel.
        this.mFileUri = `in`.readParcelable<Uri>(Uri::class.java.classLoader)
        this.mWebpToJpg = `in`.readString()
        this.mServerArtworkType = `in`.readString()
        this.contentId = `in`.readString()
        this.contentUrl = `in`.readString()
        this.previewUrl = `in`.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DalmeViaApplyItem> = ModelParcelCreator(16) as Parcelable.Creator<DalmeViaApplyItem>

        private const val WEBP_TO_JPG_FALSE = "N"
        private const val WEBP_TO_JPG_TRUE = "Y"
    }
}
