/*
 * Builds a list controller on the Remix.REMIXED_ARTWORK URL for the given id, adds a type query
 * parameter, and reads entries from the "artworkList" key.
 */
package com.sec.penup.controller

import androidx.fragment.app.FragmentActivity
import com.sec.penup.common.server.Url
import com.sec.penup.model.content.remix.Remix

abstract class RemixArtworkListFactory {
	companion object {
		@JvmStatic
		fun createRemixedArtworkList(
			fragmentActivity: FragmentActivity?, type: String?,
			id: String?
		): ArtworkListController {
			var url = Url.withAppendedId(
				Remix.REMIXED_ARTWORK,
				id
			)
			url = Url.appendParameters(url, Url.Parameter("type", type))
			return ArtworkListController(
				fragmentActivity, null, url,
				"artworkList"
			)
		}
	}
}
