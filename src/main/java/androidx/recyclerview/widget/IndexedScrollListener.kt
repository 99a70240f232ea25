package androidx.recyclerview.widget

import android.os.Handler
import android.view.View
import com.sec.penup.ui.artwork.ArtworkRefreshRunnable
import com.sec.penup.ui.artwork.BaseArtworkFragment
import com.sec.penup.ui.draft.DraftRecyclerFragment
import com.sec.penup.ui.draft.DraftRefreshRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorViewRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomFadingEdgeRecyclerview
import com.sec.penup.ui.home.BelteVanPlayerRecyclerView

/** Scroll listener shared by several screens; [kind] selects the behaviour and [target] holds the object it acts on. */
class IndexedScrollListener(@JvmField val target: Any?, @JvmField val kind: Int) : RecyclerView.OnScrollListener() {

  /**
   * Acts only for selectors 1 to 7; any other value of kind, including 0, is ignored here.
   */
  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    when (kind) {
      1 -> {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // The refresh runs 50 ms after scrolling comes to rest.
          Handler().postDelayed(ArtworkRefreshRunnable(target as BaseArtworkFragment, 1), 50L)
        }
      }
      2 -> {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          Handler().postDelayed(DraftRefreshRunnable(target as DraftRecyclerFragment, 1), 50L)
        }
      }
      3 -> {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          Handler().postDelayed(ColorViewRunnable(target as ColorPaletteFragment2, 2), 50L)
        }
      }
      4 -> {
        val recyclerview = target as CustomFadingEdgeRecyclerview
        // True while dragging or settling; invalidate forces a redraw so the new state is drawn.
        recyclerview.showFadingEdges = newState != RecyclerView.SCROLL_STATE_IDLE
        recyclerview.invalidate()
      }
      // Kind 5 (FeedFragment2, another version's feed tab, left out) dropped: only FeedFragment2 built it.
      // Kind 6 (HomeFragment, left out as a repeat of HomeRecyclerFragment.kt) dropped: only HomeFragment built it.
      7 -> {
        val playerView = target as BelteVanPlayerRecyclerView
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          if (playerView.layoutManager != null) {
            // Gives -1 when no item is fully visible, which falls into the advance branch below.
            var position = (playerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            val current = playerView.playingPosition
            // If the fully visible item is not past the playing one, move to the next item; if
            // there is no next item, the current one keeps playing.
            if (position <= current) {
              if (current + 1 >= playerView.belteVanItems.size) {
                return
              }
              position = playerView.playingPosition + 1
            }
            playerView.playVideo(position)
          }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          // Only dragging stops playback here; settling keeps the current item playing.
          playerView.resetPlayback()
          playerView.playingPosition = -1
        }
      }
      else -> {
      }
    }
  }

  /**
   * Only selectors 0, 1, 5 and 6 respond to scroll deltas.
   */
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    when (kind) {
      0 -> {
        // The list's fast scroller moves its thumbs to the new offsets.
        (target as FastScroller).updateScrollPosition(
          recyclerView.computeHorizontalScrollOffset(),
          recyclerView.computeVerticalScrollOffset()
        )
      }
      1 -> {
        val fragment = target as BaseArtworkFragment
        if (fragment.isScrollCheckPending) {
          // The check runs once per pending flag. A refresh is posted 200 ms later only when
          // scrolling up within 500 px of the top, and the flag clears either way.
          if (dy < 0 && recyclerView.computeVerticalScrollOffset() < 500) {
            Handler().postDelayed(ArtworkRefreshRunnable(fragment, 0), 200L)
          }
          fragment.isScrollCheckPending = false
        }
      }
      // Kind 5 (FeedFragment2, left out) dropped: only FeedFragment2 built it.
      // Kind 6 (HomeFragment, left out) dropped: only HomeFragment built it.
      else -> {
      }
    }
  }
}
