/*
 * Issues requests for one collection, using the id held by the base controller: loading its
 * detail, renaming it, listing its artworks and checking the version. The constructors differ only
 * in which base constructor they call and which mode they store, and the context-only one also
 * logs. buildArtworkJsonArray turns selected artworks into a JSON array of artwork entries, adding
 * the collection id and order fields in edit mode.
 */
package com.sec.penup.controller

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artwork.Collection
import com.sec.penup.model.content.version.Version
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import requestbody.JsonBody
import requestbody.RequestBodyProvider

class CollectionController : BaseRequestController {
	private val mode: Int

	constructor(c: Context?, mode: Int) : super(c) {
		this.mode = mode
	}

	constructor(c: Context?, id: String?, reload: Boolean, mode: Int) : super(c, id, reload) {
		this.mode = mode
	}

	constructor(c: Context) : super(c) {
		mode = MODE_CONTEXT
		PLog.logInfo(TAG, PLog.LogCategory.COMMON, "constructor // context = $c")
	}

	constructor(fragmentActivity: AppCompatActivity?) : super(fragmentActivity, null, false) {
		mode = MODE_ACTIVITY
	}

	fun createArtworkList(pagingCount: Int): ArtworkListController {
		var url = Url.withAppendedId(Collection.ARTWORK_URL, id)
		// A non-positive count requests the list without a limit
		if (pagingCount > 0) {
			url = Url.appendParameters(url, Url.Parameter("limit", pagingCount))
		}
		return ArtworkListController(
			context, id,
			url,
			"artworkList", false
		)
	}

	@Throws(JSONException::class)
	fun buildArtworkJsonArray(items: ArrayList<*>, isEditMode: Boolean): JSONArray {
		// An empty list is rejected with JSONException, and a null element fails at the !! below.
		// In edit mode, two items [a, b] give [{artworkId:a, storyId:id, artworkOrder:0},
		// {artworkId:b, storyId:id, artworkOrder:1}].
		if (items.isEmpty()) throw JSONException("empty list")
		val arr = JSONArray()
		for ((i, item) in (items as ArrayList<ArtworkItem?>).withIndex()) {
			val artworkObj = JSONObject()
			artworkObj.put("artworkId", item!!.id)
			if (isEditMode) {
				artworkObj.put("storyId", id)
				// The order is the item's position in the list, starting at 0.
				artworkObj.put("artworkOrder", i)
			}
			arr.put(artworkObj)
		}
		return arr
	}

	// Update collection
	fun updateCollection(requestCode: Int, editText: String?) {
		startUpdate(
			requestCode,
			Url.withAppendedId(Collection.DETAIL_URL, id),
			// The body {"storyName": editText} is built when the request runs.
			RequestBodyProvider { JsonBody().apply { json.put("storyName", editText) } }
		)
	}

	// for request version
	fun requestVersion() {
		// Uses request code 0 and the fixed version URL, so this request does not depend on the
		// collection id.
		startRequest(0, Version.VERSION)
	}

	// Requests the detail of the collection
	fun requestCollectionDetail(requestCode: Int) {
		startRequest(requestCode, Url.withAppendedId(Collection.DETAIL_URL, id))
	}

	companion object {
		private const val TAG = "com.sec.penup.controller.s"
		private const val MODE_ID_REQUIRED = 1
		private const val MODE_ACTIVITY = 6
		private const val MODE_CONTEXT = 8
	}
}
