/*
 * Turns a stored value into a request body based on a type code. A JsonBody is passed through
 * unchanged, a collection list becomes a storyList order payload, and anything else is treated as
 * a multipart body.
 */
package com.sec.penup.controller

import com.sec.penup.model.CollectionItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import requestbody.MultipartBody
import requestbody.JsonBody
import requestbody.RequestBodyProvider
import requestbody.RequestBody
class RequestValueAdapter(val value: Any, val type: Int) : RequestBodyProvider {

	@Throws(JSONException::class)
	override fun toRequestValueForm(): RequestBody {
		when (type) {
			TYPE_THREAD_JSON -> {
				return value as JsonBody
			}
			TYPE_THREAD_COLLECTION_MOVE -> {
				val list = (value as CollectionListController).list
				// An empty list throws, but null items are skipped, so a list of only nulls still
				// produces an empty storyList. Two items give {"storyList":[{storyId, storyOrder},
				// {storyId, storyOrder}]}.
				if (list.size <= 0) throw JSONException("empty list")

				val arr = JSONArray()
				for (listItem in list) {
					val item = listItem as CollectionItem?
					if (item != null) {
						val collectionOrderObj = JSONObject()
						collectionOrderObj.put("storyId", item.id)
						collectionOrderObj.put("storyOrder", item.order)
						arr.put(collectionOrderObj)
					}
				}
				val requestValue = JsonBody()
				requestValue.json.put("storyList", arr)
				return requestValue
			}
		}
		// Any other type code assumes value is a MultipartBody, and the cast throws otherwise.
		return value as MultipartBody
	}

	companion object {
		const val TYPE_THREAD_JSON = 0
		const val TYPE_THREAD_COLLECTION_MOVE = 1
	}

}
