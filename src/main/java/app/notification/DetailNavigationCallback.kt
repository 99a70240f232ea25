/*
 * Reacts to the result of a server request for a single item and, when the item exists, opens its
 * detail screen. The type fixed at construction picks one of three parallel branches: artwork,
 * coloring page, or BelteVan page. Each branch logs the status code and shows a "not exist" toast
 * for SCOM_4002. For SCOM_0000 it builds the item from the response and starts the matching
 * activity, passing along the panel and recent activity id it was given. A failed request is only
 * logged and nothing is shown to the user.
 */
package app.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import app.cache.ApiResponse
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtworkController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.BaseRequestController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.coloring.ColoringPageDetailActivity
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity

import org.json.JSONException

/**
 * The stored values come straight from the constructor and are read only inside the two callbacks,
 * so they describe the item to open for the whole life of the request.
 */
class DetailNavigationCallback(context: Context, controller: BaseRequestController?, panel: Int, recentActivityId: String?, type: Int) :
    ControllerListener {

    /**
     * Each intent gets FLAG_ACTIVITY_NEW_TASK, so startActivity can be called on this context even
     * when it is not an Activity; it also supplies the toast string resources.
     */
    val context: Context = context
    /**
     * Forwarded unchanged as the "panel" extra of whichever detail screen is opened.
     */
    val panel: Int = panel
    /**
     * Forwarded as "extra_recent_activity_id"; a null value is still put, as a null extra.
     */
    val recentActivityId: String? = recentActivityId
    val type: Int = type

    // type: 0 = artwork, 1 = coloring page, anything else = live drawing page
    override fun onError2(requestId: Int, data: Any?, error: BaseController.Error, errorMsg: String?) {
        // Uses the same type rule as onSuccess2, so an unexpected type such as 7 is logged under
        // the BelteVan label.
        when (type) {
            0 -> PLog.logError(TAG, LogCategory.SERVER, "goArtworkDetail.onError // error = $error")
            1 -> PLog.logError(TAG, LogCategory.SERVER, "goColoringPageDetail.onError // error = $error")
            else -> PLog.logError(TAG, LogCategory.SERVER, "goBelteVanPageDetail.onError // error = $error")
        }
    }

    /**
     * Only the codes SCOM_4002 and SCOM_0000 lead to anything beyond the log line; any other code
     * is logged and dropped, and requestId, data and requestType are not read.
     */
    override fun onSuccess2(requestId: Int, data: Any?, requestType: Url, response: ApiResponse) {
        when (type) {
            0 -> {
                val status1 = response.code
                PLog.logInfo(TAG, LogCategory.SERVER, "goArtworkDetail.onComplete // status = $status1")
                // SCOM_4002: the requested item no longer exists
                if ("SCOM_4002" == status1) {
                    UiUtils.showToast(context, Toast.LENGTH_LONG, context.resources.getString(R.string.artwork_not_exist))
                } else if ("SCOM_0000" == status1) {
                    try {
                        // A null item skips the let block below, so no screen opens and no toast
                        // is shown.
                        val artworkItem = ArtworkController.toArtworkItem(response)
                        PLog.logInfo(TAG, LogCategory.SERVER, "goArtworkDetail.onComplete // artwork = $artworkItem")
                        artworkItem?.let {
                            // With SINGLE_TOP plus CLEAR_TOP, an ArtworkDetailActivity already in
                            // the task has the activities above it cleared and receives this
                            // intent instead of a second copy being stacked.
                            val intent = Intent(context, ArtworkDetailActivity::class.java).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }

                            // The item is wrapped twice, as "artworkItemInfo" inside a Bundle
                            // stored under "artwork", so the receiving screen must unwrap both
                            // levels.
                            val bundle = Bundle()
                            bundle.putParcelable("artworkItemInfo", artworkItem)
                            intent.putExtra("artwork", bundle)
                            // Always true from this class, on all three branches.
                            intent.putExtra("is_item_from_server", true)
                            intent.putExtra("panel", panel)
                            intent.putExtra("extra_recent_activity_id", recentActivityId)
                            context.startActivity(intent)
                        }
                    } catch (e: JSONException) {
                        PLog.logErrorWithThrowable(TAG, LogCategory.SERVER, e.message, e)
                    }
                }
            }
            1 -> {
                val status2 = response.code
                PLog.logInfo(TAG, LogCategory.SERVER, "goColoringPageDetail.onComplete // status = $status2")
                if ("SCOM_4002" == status2) {
                    UiUtils.showToast(context, Toast.LENGTH_LONG, context.resources.getString(R.string.artwork_not_exist))
                } else if ("SCOM_0000" == status2) {
                    try {
                        // Built directly from response.result; a null result gives a null item and
                        // therefore no navigation.
                        val coloringPageItem = response.result?.let { ColoringPageItem(it) }
                        PLog.logInfo(TAG, LogCategory.SERVER, "goColoringPageDetail.onComplete // coloringPage = $coloringPageItem")
                        coloringPageItem?.let {
                            val intent = Intent(context, ColoringPageDetailActivity::class.java).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }

                            // Same two-level wrapping as the artwork branch, here
                            // "coloringPageItemInfo" inside "coloringPage".
                            val bundle = Bundle()
                            bundle.putParcelable("coloringPageItemInfo", coloringPageItem)
                            intent.putExtra("coloringPage", bundle)
                            intent.putExtra("is_item_from_server", true)
                            intent.putExtra("panel", panel)
                            intent.putExtra("extra_recent_activity_id", recentActivityId)
                            context.startActivity(intent)
                        }
                    } catch (e: JSONException) {
                        PLog.logErrorWithThrowable(TAG, LogCategory.SERVER, e.message, e)
                    }
                }
            }
            else -> {
                // Reached for every type other than 0 and 1, so for example a type of 5 also opens
                // the BelteVan screen on success.
                val status3 = response.code
                PLog.logInfo(TAG, LogCategory.SERVER, "goBelteVanPageDetail.onComplete // status = $status3")
                if ("SCOM_4002" == status3) {
                    UiUtils.showToast(context, Toast.LENGTH_LONG, context.resources.getString(R.string.artwork_not_exist))
                } else if ("SCOM_0000" == status3) {
                    try {
                        // As with coloring pages, the item is built from response.result, and a
                        // null result means nothing opens.
                        val belteVanPageItem = response.result?.let { BelteVanPageItem(it) }
                        PLog.logInfo(TAG, LogCategory.SERVER, "goBelteVanPageDetail.onComplete // belteVanPage = $belteVanPageItem")
                        belteVanPageItem?.let {
                            val intent = Intent(context, BelteVanPageDetailActivity::class.java).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }

                            val bundle = Bundle()
                            // The keys differ per type: "belteVanPageItemInfo" inside
                            // "belteVanPage".
                            bundle.putParcelable("belteVanPageItemInfo", belteVanPageItem)
                            intent.putExtra("belteVanPage", bundle)
                            intent.putExtra("is_item_from_server", true)
                            intent.putExtra("panel", panel)
                            intent.putExtra("extra_recent_activity_id", recentActivityId)
                            context.startActivity(intent)
                        }
                    } catch (e: JSONException) {
                        PLog.logErrorWithThrowable(TAG, LogCategory.SERVER, e.message, e)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "a.a"
    }
}
