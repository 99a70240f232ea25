/*
 * Routes taps on the artwork detail's info and menu views to other screens, with clickActionType
 * fixed at construction deciding the destination. The holder supplies the artwork, the artist id
 * and the fragment that starts each activity. Types 0 and 1 open the remix list and the drawing
 * screen without a network check. Every other type checks the network first and, when it is down,
 * only shows an error toast. The artwork travels as a Parcelable inside a Bundle under the
 * "artwork" extra, while the other screens get a single id extra.
 */
package com.sec.penup.ui.artwork

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.category.CategoryActivity
import com.sec.penup.ui.coloring.ColoringPageDetailActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity
import com.sec.penup.ui.remix.RemixedArtworkListActivity

class ArtworkMenuClickListener(private val holder: ArtworkDetailInfo, private val clickActionType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickActionType) {
            0 -> holder.run {
                val item = artworkItem
                val context = fragment.context
                // With no artwork item, no remix list is opened.
                item?.let {
                    val intent = Intent(context, RemixedArtworkListActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("artworkItemInfo", it)
                    intent.putExtra("artwork", bundle)
                    fragment.startActivity(intent)
                }
            }
            1 -> holder.run {
                val context = fragment.context
                context?.let {
                    // Once a context exists this branch requires artworkItem to be set; a null
                    // item throws here.
                    val item = artworkItem!!
                    // When the pro drawing tips are due, the tips screen gets the same artwork
                    // bundle instead of the drawing screen.
                    val drawingActivity = if (DrawingUtils.shouldShowProDrawingTips()) DrawingTipsActivity::class.java else SpenProDrawingActivity::class.java
                    val intent = Intent(it, drawingActivity)
                    val bundle = Bundle()
                    bundle.putParcelable("artworkItemInfo", item)
                    intent.putExtra("artwork", bundle)
                    kotlin.reflect.ScreenHelpers.startDrawing(it, 6, intent, Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
            }
            2 -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    // A null view skips the launch; the clicked view only supplies the context,
                    // and the holder's fragment starts the activity.
                    v?.run {
                        val intent = Intent(context, ProfileActivity::class.java)
                        intent.putExtra("artist_id", holder.artistId)
                        holder.fragment.startActivity(intent)
                    }
                }
            }
            3 -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    v?.run {
                        // Stays null unless the artwork has a category; in that case the category
                        // screen opens with the category's id and name.
                        var intent: Intent? = null
                        holder.artworkItem?.run {
                            categoryItem?.let {
                                intent = Intent(context, CategoryActivity::class.java)
                                intent?.putExtra("category_tag_id", it.id)
                                intent?.putExtra("category_tag_name", it.categoryName)
                            }
                        }
                        if (intent != null) {
                            holder.fragment.startActivity(intent)
                        }
                    }
                }
            }
            4 -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    v?.run {
                        val intent = Intent(context, CategoryActivity::class.java)
                        // fixed id of the remix category
                        intent.putExtra("category_tag_id", "99999999999990515")
                        // The tab name is read from the application's resources rather than from
                        // the clicked view's context.
                        intent.putExtra("category_tag_name", CommonUtils.getInstance().getApplicationContext().getResources().getString(R.string.remix))
                        holder.fragment.startActivity(intent)
                    }
                }
            }
            else -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    v?.run {
                        var intent: Intent? = null
                        val context = context
                        holder.artworkItem?.run {
                            artworkType?.let {
                                // The artwork type picks the screen. A remix opens the artwork it
                                // was made from, and coloring and BelteVan artworks open their
                                // page by pageId. Any other type, or a null type or item, leaves
                                // intent null, so nothing starts.
                                when (it) {
                                    "REMIXED" -> {
                                        intent = Intent(context, ArtworkDetailActivity::class.java)
                                        holder.artworkItem?.remixArtworkItem?.let {
                                            intent!!.putExtra("artworkId", it.id)
                                        }
                                    }
                                    "COLORING" -> {
                                        intent = Intent(context, ColoringPageDetailActivity::class.java)
                                        intent!!.putExtra("coloringPageId", holder.artworkItem?.pageId)
                                    }
                                    "BELTEVAN" -> {
                                        intent = Intent(context, BelteVanPageDetailActivity::class.java)
                                        intent!!.putExtra("belteVanPageId", holder.artworkItem?.pageId)
                                    }
                                }
                            }
                        }
                        if (intent != null) {
                            holder.fragment.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
