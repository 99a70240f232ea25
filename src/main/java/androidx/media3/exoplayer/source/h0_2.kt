/*
 * Holds one int and three untyped objects, and reads them as different types depending on which of
 * its three callback interfaces is called. The four-argument analytics constructor sets the fields
 * for invoke(). The general constructor fills them for either accept() or onMenuItemClick(). Each
 * method casts b, c and d to its own types, so an instance only works for the callback whose types
 * it was built with; any other callback fails on its casts.
 */
package androidx.media3.exoplayer.source

import android.view.MenuItem
import androidx.appcompat.widget.y2_2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.sec.penup.R
import com.sec.penup.ui.common.agreement.ChipColorDefaults
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipListView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView
import dispatch.EventTarget
import media.EventConsumer

class h0_2 : EventConsumer, ListenerSet.Event<Any?>, y2_2 {
    /**
     * Event time, event target or chip list view, depending on the constructor. accept() casts it
     * with a non-null cast, so null makes that method throw.
     */
    @JvmField
    val b: Any?

    @JvmField
    val a: Int

    /**
     * c and d hold old/new position, load-event data, or chip item and chip view, in that order.
     */
    @JvmField
    val c: Any?

    @JvmField
    val d: Any?

    constructor(
        eventTime: AnalyticsListener.EventTime?,
        oldPosition: Player.PositionInfo?,
        newPosition: Player.PositionInfo?,
        windowIndex: Int
    ) {
        this.b = eventTime
        this.a = windowIndex
        this.c = oldPosition
        this.d = newPosition
    }

    /**
     * The index comes second here but is stored in a, like windowIndex in the other constructor.
     */
    constructor(source: Any?, index: Int, first: Any?, second: Any?) {
        this.b = source
        this.c = first
        this.d = second
        this.a = index
    }

    /**
     * Passes the target's window index and period id ahead of the two data objects, with a last.
     */
    override fun accept(o: Any?) {
        val target = b as EventTarget
        val loadEventInfo = c as w_2?
        val mediaLoadData = d as b0_2?
        (o as l0_2).e(target.windowIndex, target.periodId as f0_2?, loadEventInfo, mediaLoadData, a)
    }

    /**
     * Passes the fields to the collector in the order event time, a, old position, new position,
     * listener.
     */
    override fun invoke(o: Any) {
        val eventTime = b as AnalyticsListener.EventTime?
        val oldPosition = c as Player.PositionInfo?
        val newPosition = d as Player.PositionInfo?
        val listener = o as AnalyticsListener?
        DefaultAnalyticsCollector.l0(eventTime, a, oldPosition, newPosition, listener)
    }

    /**
     * Uses a as the index passed to selectChip().
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val colorChipListView = b as ColorChipListView?
        val colorChipItem = c as ColorChipItem?
        val colorChipView = d as ColorChipView?
        val itemId: Int = item.itemId
        val layerIndex: Int = a
        // Only the delete and set-current-colour ids act; any other id does nothing.
        if (itemId != R.id.delete_this_watch) {
            if (itemId == R.id.set_current_color) {
                colorChipListView!!.applyChipColor(colorChipItem, colorChipView)
                colorChipListView.selectChip(colorChipView, layerIndex)
            }
        } else {
            val disabledColor: Int = ChipColorDefaults.getDisabledColor()
            // With a null chip view the chip is not disabled, but selectChip still runs below with
            // null.
            if (colorChipView != null) {
                colorChipItem!!.isEnabled = false
                colorChipItem.color = disabledColor
                colorChipView.setColorChipEnabled(false)
                colorChipView.updateColor(disabledColor)
                colorChipListView!!.isEdited = true
            }
            colorChipListView!!.selectChip(colorChipView, layerIndex)
        }
        // Returns false on every path.
        return false
    }
}
