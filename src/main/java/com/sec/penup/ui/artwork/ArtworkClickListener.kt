/*
 * Handles clicks on the artwork detail screen, with clickActionType deciding what target and extra
 * are cast to. The actions are opening the comment tab, opening a related artwork, opening a
 * challenge, starting the timelapse video, or toggling its sound. A target or extra of the wrong
 * type for the chosen action throws ClassCastException at the cast. The timelapse branch builds
 * the player and gives the mute button a new listener of this same class. The play and mute
 * actions then share state through the fragment's timelapsePlayer and hasTimelapse fields.
 */
package com.sec.penup.ui.artwork

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import app.analytics.AnalyticsTracker
import app.scheduler.TaskInvoker
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ArtworkSimpleItem
import com.sec.penup.ui.challenge.ChallengeActivity
import com.sec.penup.ui.common.DetailActivityBarManager
import com.sec.penup.ui.main.DispatchingClickListener
import playback.VideoPlayer

internal class ArtworkClickListener(
    private val clickActionType: Int,
    private val target: Any?,
    private val extra: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickActionType) {
            // Comment bar click: extra is the bar manager, and the view's tag picks the tab type,
            // which falls back to 0 when the tag is not an Int. With no current artwork nothing
            // happens.
            0 -> {
                (target as ArtworkDetailBaseActivity).run {
                    val detailActivityBarManager = extra as DetailActivityBarManager
                    val type = v.tag as? Int ?: 0
                    currentArtwork?.let {
                        // Type 1 on an artwork that does not allow comments only shows a snackbar;
                        // every other combination opens the comment tab.
                        if (!it.isCommentable && type == 1) {
                            UiUtils.showSnackbar(this, resources.getString(R.string.comment_isnt_allowed), -1)
                        } else {
                            detailActivityBarManager.animateBar(3)
                            showCommentTab(it, detailActivityBarManager, type, true)
                            commentViewDelegate?.animateToPosition(1)
                            // A null comment sheet counts as not idle, so true is then passed to
                            // setFloatingBackground.
                            val isCommentSheetIdle = commentSheet?.isIdle == true
                            if (isFavoriteLoaded) {
                                pagerAdapter?.setFloatingBackground(binding.seslFloatingToolbarLayout, !isCommentSheetIdle)
                            }
                        }
                    }
                }
            }
            1 -> {
                val data = target as ArtworkSimpleItem
                val holder = extra as ArtworkDetailInfo
                // Opens the detail screen for the clicked related artwork; a null id opens
                // nothing.
                data.id?.let {
                    val intent = Intent(holder.fragment.context, ArtworkDetailActivity::class.java)
                    intent.putExtra("artworkId", it)
                    holder.fragment.startActivity(intent)
                }
            }
            2 -> {
                val data = target as ArtworkItem
                extra as ArtworkDetailInfo
                // Starts the challenge screen from the clicked view's context only when the
                // artwork has a challenge id.
                data.challengeId?.let {
                    val intent = Intent(v.context, ChallengeActivity::class.java)
                    intent.putExtra("challenge_id", it)
                    v.context.startActivity(intent)
                }
            }
            3 -> {
                (target as ArtworkDetailPagerFragment).run {
                    extra as String
                    activity?.let { context ->
                        binding?.let { binding ->
                            val playerView = binding.playerView
                            // The player is built on the first click only; while it exists, later
                            // clicks do nothing, so the stop and mute buttons are wired once.
                            if (timelapsePlayer == null) {
                                binding.placeholderView.visibility = View.INVISIBLE
                                binding.progressBar.visibility = View.GONE
                                playerView.visibility = View.VISIBLE
                                timelapsePlayer = VideoPlayer(context, playerView, extra, true).apply {
                                    reset()
                                    exoPlayer?.addListener(this@run.playerListener)
                                }
                                this@run.binding?.let { currentBinding ->
                                    val timelapseView = currentBinding.playerView
                                    timelapseView.findViewById<View>(R.id.button_play_speed)?.visibility = View.GONE
                                    val stopDescription = resources.getString(R.string.artwork_detail_timelapse_stop)
                                    val stopTask = TaskInvoker(this@run, 14)
                                    timelapseView.findViewById<ImageButton>(R.id.button_stop)?.let { stopButton ->
                                        stopButton.visibility = View.VISIBLE
                                        stopButton.contentDescription = stopDescription
                                        stopButton.setOnClickListener(DispatchingClickListener(stopTask, 14))
                                    }
                                    // The sound starts on: false here matches the sound_on icon,
                                    // and the else branch reads true as muted.
                                    hasTimelapse = false
                                    timelapseView.findViewById<ImageButton>(R.id.button_mute)?.let { muteButton ->
                                        muteButton.setImageResource(R.drawable.sound_on)
                                        muteButton.contentDescription = muteButton.resources.getString(R.string.artwork_detail_timelapse_mute)
                                        // Type 4 reaches the else branch, which toggles the sound
                                        // of this fragment's player.
                                        muteButton.setOnClickListener(ArtworkClickListener(4, this@run, muteButton))
                                    }
                                }
                                addProgressLayoutListener()
                                AnalyticsTracker.sendEvent("ArtworkDetail", "TIMELAPSE_PLAY", null)
                            }
                        }
                    }
                }
            }
            else -> {
                (target as ArtworkDetailPagerFragment).run {
                    extra as ImageButton
                    // Flips the flag and applies it to volume, icon and description together. For
                    // example, false becomes true, which gives volume 0, the sound_off icon and
                    // the unmute description. A null player leaves the volume alone, but the icon
                    // still flips.
                    hasTimelapse = !hasTimelapse
                    timelapsePlayer?.exoPlayer?.volume = if (hasTimelapse) 0f else 1f
                    extra.setImageResource(if (hasTimelapse) R.drawable.sound_off else R.drawable.sound_on)
                    extra.contentDescription = resources.getString(if (hasTimelapse) R.string.artwork_detail_timelapse_unmute else R.string.artwork_detail_timelapse_mute)
                }
            }
        }
    }
}
