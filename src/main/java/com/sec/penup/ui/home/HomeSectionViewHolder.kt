/*
 * Base class for the home section holders, sharing a spacing helper and view-all navigation.
 * Subclasses set up their views and call bind for each HomeItem. openViewAll opens
 * HomeCardListAllActivity with the card's title, type, element type and link URL as extras, then
 * reports the click to the server, to analytics and, for known card numbers, through
 * PermissionUtils.
 */
package com.sec.penup.ui.home

import permission.PermissionUtils
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.BaseListFragment
import com.sec.penup.R
import com.sec.penup.controller.ClickCountController
import com.sec.penup.internal.analytics.SamsungAnalyticsSender.HomeCardEventData
import com.sec.penup.model.HomeItem
import spacing.EdgeSpacingDecoration
import app.analytics.AnalyticsTracker

abstract class HomeSectionViewHolder(
    view: View,
    val fragment: BaseListFragment
) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: HomeItem)

    fun addHorizontalSpacing(view: RecyclerView) {
        // The decoration is added only when the list has none, so repeated calls never stack
        // spacing. Any existing decoration, even one of another kind, also skips it.
        if (view.itemDecorationCount == 0) {
            val itemDecoration: RecyclerView.ItemDecoration =
                EdgeSpacingDecoration(
                    itemView.context.resources.getDimensionPixelSize(R.dimen.home_horizontal_space),
                    itemView.context.resources.getDimensionPixelOffset(R.dimen.home_horizontal_recycler_view_margin_start_end),
                    itemView.context.resources.getDimensionPixelOffset(R.dimen.home_horizontal_recycler_view_margin_start_end),
                )
            view.addItemDecoration(itemDecoration)
        }
    }

    fun openViewAll(item: HomeItem) {
        val intent = Intent(fragment.requireActivity(), HomeCardListAllActivity::class.java)
        intent.putExtra("home_card_title", item.title)
        intent.putExtra("home_card_type", item.cardType)
        intent.putExtra("home_element_type", item.elementType)
        intent.putExtra("home_card_link_url", item.linkUrl)
        // Only the AW element type combined with the YML card type starts for a result, with
        // request code 1006, so the fragment's onActivityResult can react. Every other card starts
        // without a result.
        if ((HomeItem.HomeElementType.AW.toString() == item.elementType) && ("YML" == item.cardType)) {
            fragment.startActivityForResult(intent, 1006)
        } else {
            fragment.startActivity(intent)
        }

        // The click is counted on the server whichever start branch ran.
        ClickCountController(
            itemView.context,
            item.elementType,
            null,
            item.cardType,
            null
        ).request()
        AnalyticsTracker.sendEvent(
            "Home",
            "HOME_MODULE_VIEW_ALL - %s",
            item.title
        )
        // id is dereferenced with !!, so a null id throws here, after the click count and
        // analytics have already been sent.
        val cardNo = item.id!!.toInt()
        val homeCardEventData: HomeCardEventData =
            HomeCardEventData.entries.firstOrNull { it.value == cardNo }
                ?: return
        PermissionUtils.sendHomeListEvent(homeCardEventData.homeListEvent)
    }
}
