/*
 * Reacts to app bar scrolling on the profile screen. It fades the toolbar icon tint while a cover
 * image is set, finds the fanbook and favorite fragments on first success, and keeps the fanbook
 * comments window in step with the app bar. It also switches the status bar flag and header
 * visibility. Each call first stores the raw offset in pendingTabIndex, which the status bar check
 * reads later in the same call.
 */
package com.sec.penup.ui.artist

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.sec.penup.R
import compat.ResourceUtil
import app.util3.DisplayUtils
import kotlin.math.max
import kotlin.math.min

class ProfileAppBarListener(val profileActivity: ProfileActivity) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int,
    ) {
        profileActivity.pendingTabIndex = verticalOffset
        if (profileActivity.coverImageUrl != null) {
            // With p = clamp(-offset / dimen, 0, 1), the blend is clamp(5p - 3, 0, 1), so it moves
            // only while p goes from 0.6 to 0.8. With a 100 px dimen, offset -70 gives p 0.7 and a
            // blend of 0.5.
            val minAlpha =
                max(
                    0.0f,
                    min(
                        min(max(-verticalOffset.toFloat() / profileActivity.resources.getDimensionPixelSize(R.dimen.option_menu_item_text_margin_large), 0.0f), 1.0f) *
                            5.0f - 3.0f,
                        1.0f,
                    ),
                )
            val color: Int = DisplayUtils.blendColors(profileActivity, minAlpha)

            if (profileActivity.navigationIcon != null && profileActivity.overflowIcon != null) {
                profileActivity.navigationIcon?.setTint(color)
                profileActivity.binding.toolbar.overflowIcon?.let {
                    profileActivity.overflowIcon = it.current
                }
                profileActivity.overflowIcon?.setTint(color)
            }
        }

        // Any exception from the lookup or the cast is printed and the field stays null, so the
        // lookup is retried on the next offset change.
        if (profileActivity.fanbookFragment == null) {
            try {
                profileActivity.fanbookFragment =
                    profileActivity.b.c.f()[profileActivity.fanbookTabIndex] as ArtistCommentListFragment
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (profileActivity.favoriteFragment == null) {
            try {
                profileActivity.favoriteFragment =
                    profileActivity.b.c.f()[profileActivity.favoriteTabIndex] as FavoriteRecyclerFragment
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (profileActivity.initialTab == profileActivity.fanbookTabIndex) {
            // At offset 0 (expanded) the window shifts up by the full scroll range; at offset
            // -totalScrollRange (collapsed) the shift is 0.
            profileActivity.fanbookFragment?.commentsWindow?.translationY =
                (-verticalOffset - appBarLayout.totalScrollRange).toFloat()
            profileActivity.fanbookFragment?.commentsWindow?.setBackgroundColor(
                ResourceUtil.getColor(
                    profileActivity,
                    R.color.penup_bg_color,
                ),
            )
        }
        // The flag is cleared only at offset 0 with a cover image present; in every other case it
        // is the inverse of dark mode.
        if (profileActivity.pendingTabIndex != 0 || profileActivity.coverImageUrl == null) {
            DisplayUtils.setLightStatusBarFlag(profileActivity, !DisplayUtils.isDarkMode())
        } else {
            DisplayUtils.setLightStatusBarFlag(profileActivity, false)
        }

        if (appBarLayout.seslGetAppBarState().state == 0) {
            profileActivity.binding.toolbarHeader.headerContent.visibility = View.INVISIBLE
            profileActivity.binding.toolbarTitle.visibility = View.INVISIBLE
        } else {
            profileActivity.binding.toolbarTitle.visibility = View.VISIBLE
            profileActivity.binding.toolbarHeader.headerContent.visibility = View.VISIBLE
        }
    }
}
