package com.sec.penup.ui.home

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sec.penup.R
import app.view.ViewUtils
import app.comment.list.BaseListFragment2

/**
 * The mode picks both the behaviour and the type target must have. Mode 0 sets artist list offsets
 * with the strip's holder (HomeArtistListViewHolder, or the Java home's SectionViewHolder). Mode 1
 * draws the loading popup of a BaseListFragment2. Mode 2 draws an InsetDrawable divider. Every
 * other hook and mode falls back to the default.
 */
class HomeItemDecoration(
    val target: Any,
    val mode: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        when (mode) {
            0 -> {
                val holder = target as RecyclerView.ViewHolder
                val layoutParams = view.layoutParams
                // Children whose layout params are not RecyclerView.LayoutParams get no offset from this mode.
                if (layoutParams !is RecyclerView.LayoutParams) {
                    return
                }
                val itemPosition = parent.getChildAdapterPosition(view)
                // The artist strip lays out 3 rows horizontally, so positions 0 to 2 form the
                // first column. Only they get the start margin, which sits on the right in RTL.
                val maxDisplayItemCount = 3
                val marginStart = holder.itemView.context.resources.getDimensionPixelSize(
                    R.dimen.home_item_margin_start
                )
                val marginEnd = holder.itemView.context.resources.getDimensionPixelSize(
                    R.dimen.home_artist_recycler_view_space_right
                )
                if (ViewUtils.isRtlLocale()) {
                    // getChildAdapterPosition returns -1 for a view with no adapter position. This
                    // range check leaves such a view without a start margin.
                    if (itemPosition >= 0 && itemPosition < maxDisplayItemCount) {
                        outRect.right = marginStart
                    }
                    outRect.left = marginEnd
                } else {
                    if (itemPosition >= 0 && itemPosition < maxDisplayItemCount) {
                        outRect.left = marginStart
                    }
                    outRect.right = marginEnd
                }
            }

            else -> super.getItemOffsets(outRect, view, parent, state)
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            // The SESL hook seslOnDispatchDraw (after the children) is not in the androidx
            // RecyclerView; onDrawOver runs at the same point. The list's rounded corners
            // (SeslRoundedCorner) are drawn over the children.
            1 -> {
                val popup = (target as BaseListFragment2<*>).loadingPopup
                popup.drawRoundedCorner(parent, canvas)
            }

            2 -> {
                val divider = target as InsetDrawable
                val left = parent.paddingLeft
                val right: Int = parent.width - parent.paddingRight
                val childCount = parent.childCount

                for (i in 0 until childCount) {
                    val child: View = parent.getChildAt(i)
                    val params = child.layoutParams as RecyclerView.LayoutParams

                    // Each divider starts just below the child's bottom margin and is
                    // intrinsicHeight tall. It spans the parent's width inside its padding.
                    val top: Int = child.bottom + params.bottomMargin
                    val bottom = top + divider.intrinsicHeight

                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
            }

            else -> super.onDrawOver(canvas, parent, state)
        }
    }
}
