/*
 * Extends NestedScrollView with its own touch handling that pages between stacked children.
 * onTouchEvent records the pointer on down and counts taps. It switches to dragging once vertical
 * travel passes the touch slop. On up it either starts an OverScroller animation to a child edge
 * through scrollToChild, or flings within a child taller than the view. onScrollChanged and the up
 * handler tell the listener from setOnArtworkStateChangeListener when the last child's top or
 * bottom lines up with the view, so the detail bar can be reset or set to floating-bottom mode.
 */
package com.sec.penup.ui.artwork

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.EdgeEffect
import android.widget.OverScroller
import androidx.core.widget.NestedScrollView
import com.samsung.android.sdk.pen.setting.colorpalette.a_2
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.common.DetailActivityBarManager
import com.sec.penup.ui.common.`DetailActivityBarManager$HeaderViewMode`
import observable.BottomSheetLayout

public class LockableScrollView : NestedScrollView {

	companion object Companion {
		const val STATE_IDLE = 0
	}

	/**
	 * Obtained lazily on the first touch event and fed each event that reaches the end of
	 * onTouchEvent. It is recycled and nulled on ACTION_UP.
	 */
	var velocityTracker: VelocityTracker? = null
	/**
	 * Pointer whose coordinates drive dragging; it is taken from pointer 0 on down and moved to
	 * another pointer on ACTION_POINTER_UP.
	 */
	var activePointerId: Int = 0
	/**
	 * Fractional part of the last move delta, carried into the next one; for example, a dy of 3.7
	 * keeps about 0.7 and a dy of -3.7 keeps about -0.7.
	 */
	var accumulatedDeltaY: Float = 0f
	/**
	 * Set by the up handler from isAtBottom, by a down at scrollY 0, and by a fast upward fling
	 * that pages forward. It is cleared by an upward drag while not at the bottom.
	 */
	var atBottom: Boolean = false
	/**
	 * scrollToChild and the fling inside a tall child run only while this is true.
	 */
	var pagingEnabled: Boolean = false
	// Set once the artwork info below the image has been bound.
	var contentBound: Boolean = false
	 var stateChangeListener: BaseDetailActivity<*>? = null
	 /**
	  * Incremented on each down and zeroed by every page scroll. On an up that never passed the
	  * slop, it decides whether longPressRunnable is posted or removed.
	  */
	 var pendingTapCount: Int = 0
	/**
	 * 4 before a gesture and after each up, 3 after a down (an existing 2 is kept), 1 once
	 * vertical travel passes the slop, and STATE_IDLE after cancel.
	 */
	var touchState: Int = 4
	private val context: Context
	public val scroller: OverScroller
	/**
	 * Minimum travel before a move counts as a drag; isAtBottom also uses it as its tolerance.
	 */
	public val touchSlop: Int
	public val maximumFlingVelocity: Int
	private val handler: Handler?
	var lastTouchY: Float = 0f
	var lastTouchX: Float = 0f
	public val longPressRunnable: a_2
	 public val edgeEffects: BottomSheetLayout

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		val looper = Looper.myLooper()
		// Looper.myLooper() is null on a thread without a looper; handler then stays null and the
		// tap runnable is never posted or removed.
		this.handler = if (looper != null) Handler(looper) else null
		longPressRunnable = a_2(this, 15)
		this.context = context
		this.scroller = OverScroller(context)
		val viewConfig = ViewConfiguration.get(context)
		this.touchSlop = viewConfig.scaledTouchSlop
		this.maximumFlingVelocity = viewConfig.scaledMaximumFlingVelocity
		this.edgeEffects = BottomSheetLayout(context)
	}
	override fun dispatchHoverEvent(event: MotionEvent): Boolean {
		return super.dispatchHoverEvent(event)
	}

	/**
	 * Counts the last child's bottom within touchSlop of the visible bottom as the end. For
	 * example, child bottom 3000, height 1920 and scrollY 1070 leave a gap of 10, which counts
	 * when touchSlop is 24. Returns false when there are no children.
	 */
	fun isAtBottom(): Boolean {
		val child: (View)? = getChildAt(childCount - 1)
		return if (child == null) {
			false
		} else {
			val childBottom = child.bottom
			val selfBottom = this.height + scrollY
			childBottom - selfBottom < this.touchSlop
		}
	}

	/**
	 * Animates over 400 ms so that child i's top meets the view top when the child fits the
	 * measured height or mode is 0, and otherwise so that its bottom meets the view bottom. For
	 * example, bottom 5000, measured height 2000 and scrollY 2500 scroll by 500. i must be a valid
	 * child index.
	 */
	fun scrollToChild(i: Int, mode: Int) {
		if (this.pagingEnabled) {
			this.pendingTapCount = 0
			var deltaY: Int
			if (getChildAt(i).height <= measuredHeight || mode == 0) {
				deltaY = getChildAt(i).top
				scroller.startScroll(0, scrollY, 0, deltaY - scrollY, 400)
			} else {
				deltaY = getChildAt(i).bottom
				scroller.startScroll(0, scrollY, 0, deltaY - measuredHeight - scrollY, 400)
			}
			invalidate()
		}
	}
	override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
		val child: (View)? = getChildAt(childCount - 1)
		if (child == null) {
			return
		}
		val ctx = this.context
		if (ctx is BaseDetailActivity<*>) {
			val listener = this.stateChangeListener
			if (listener != null) {
				// Blur is requested whenever the last child's top is not exactly at scrollY.
				var flag = false
				if (child.top != scrollY) {
					flag = true
				}
				listener.updateBlurTarget(flag)
			}
		}
		if (child.top == scrollY && ctx is ArtworkDetailActivity) {
			val listener = this.stateChangeListener
			if (listener != null) {
				val binding = listener.detailBinding
				if (binding != null) {
					binding.resetBar()
				}
			}
		}
		val childBottom = child.bottom
		val selfBottom = height + scrollY
		// Needs an exact zero gap, unlike the slop tolerance in isAtBottom.
		if (childBottom - selfBottom == 0 && ctx is ArtworkDetailActivity) {
			val listener = this.stateChangeListener
			if (listener != null) {
				val binding = listener.detailBinding
				if (binding != null) {
					binding.headerViewMode = `DetailActivityBarManager$HeaderViewMode`.FLOATING_BOTTOM
					binding.pendingFlag
					.set(true)
				}
			}
		}
		super.onScrollChanged(l, t, oldl, oldt)
	}
	
	override fun onTouchEvent(ev: MotionEvent): Boolean {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain()
		}
		val tracker = this.velocityTracker
		// Masking with ACTION_MASK keeps only the action code.
		val action = ev.action and MotionEvent.ACTION_MASK
		ev.offsetLocation(0f, 0f)
		// Branches in order: down, up, move, cancel, then pointer-up; any other action only feeds
		// the tracker.
		if (action != MotionEvent.ACTION_DOWN) {
			val ctx = this.context
			if (action != MotionEvent.ACTION_UP) {
				if (action != MotionEvent.ACTION_MOVE) {
					if (action != MotionEvent.ACTION_CANCEL) {
						if (action == MotionEvent.ACTION_POINTER_UP) {
							val index = ev.actionIndex
							// Moves tracking to a remaining pointer when the tracked pointer lifts.
							if (ev.getPointerId(index) == this.activePointerId) {
								// Takes the other of the first two pointers; for example, lifting
								// index 0 moves tracking to index 1.
								val newIndex = if (index == 0) 1 else 0
								lastTouchY = ev.getY(newIndex)
								lastTouchX = ev.getX(newIndex)
								this.activePointerId = ev.getPointerId(newIndex)
							}
						}
					} else {
						super.onTouchEvent(ev)
						this.touchState = STATE_IDLE
						val drag = ((this.edgeEffects.edgeEffect) as EdgeEffect)
						drag.onRelease()
						drag.isFinished()
					}
				} else {
					// An unknown pointer logs and returns false, and the event is not added to the
					// tracker.
					val pointerIndex = ev.findPointerIndex(this.activePointerId)
					if (pointerIndex < 0) {
						PLog.e("com.sec.penup.ui.artwork.LockableScrollView", PLog.LogCategory.UI, "onInterceptTouchEvent could not find pointer with id " + activePointerId + " - did VerticalPager receive an inconsistent event stream?")
						return false
					}
					val y = ev.getY(pointerIndex)
					val x = ev.getX(pointerIndex)
					// Before dragging starts, lastTouchY is not updated, so dy keeps measuring
					// from the down position.
					val dy = y - this.lastTouchY + this.accumulatedDeltaY
					val dx = x - this.lastTouchX
					this.accumulatedDeltaY = dy - dy.toInt()
					// Vertical travel past the slop switches to dragging, and only dragging passes
					// moves to the superclass.
					if (Math.abs(dy) > this.touchSlop.toDouble()) {
						this.touchState = 1
					}
					if (this.touchState == 1) {
						super.onTouchEvent(ev)
						// Positive when the finger moves up.
						val deltaY = (this.lastTouchY - y).toInt()
						this.lastTouchY = y
						// An upward paging drag resets the bar: if already at the bottom, only
						// when atBottom was set; otherwise it also clears atBottom.
						if (pagingEnabled && deltaY > 0) {
							if (isAtBottom()) {
								if (atBottom && ctx is ArtworkDetailActivity) {
									val listener = this.stateChangeListener
									if (listener != null) {
										val binding = listener.detailBinding
										binding?.resetBar()
									}
								}
							} else {
								this.atBottom = false
								if (ctx is ArtworkDetailActivity) {
									val listener = this.stateChangeListener
									if (listener != null) {
										val binding = listener.detailBinding
										binding?.resetBar()
									}
								}
							}
						}
					} else if (Math.abs(dx) > this.touchSlop.toDouble()) {
						// Horizontal travel past the slop before a vertical drag lets the parent
						// intercept again, and returns false without tracking the event.
						val parent: (ViewParent)? = this.parent
						parent?.requestDisallowInterceptTouchEvent(false)
						return false
					}
				}
			} else {
				super.onTouchEvent(ev)
				this.atBottom = isAtBottom()

				if (atBottom && ctx is ArtworkDetailActivity) {
					val listener = stateChangeListener
					if (listener != null) {
						val binding = listener.detailBinding
						if (binding != null) {
							binding.headerViewMode = `DetailActivityBarManager$HeaderViewMode`.FLOATING_BOTTOM
							binding.pendingFlag
							.set(true)
						}
					}
				}
				var yVelocity: Float = 0.0f
				if (tracker != null) {
					// Units of 500 give pixels per 500 ms, capped at maximumFlingVelocity.
					tracker.computeCurrentVelocity(500, this.maximumFlingVelocity.toFloat())
				}
				if (tracker != null) {
					val id = this.activePointerId
					yVelocity = tracker.getYVelocity(id)
				}
				// state before the gesture ends decides both paging and tap handling
				val state = this.touchState
				if (state == 1) {
					val childCount: Int = this.childCount
					val scrollYPosition: Int = this.scrollY
					// At scrollY 0 it snaps to the first child's top. Past the last child's bottom
					// minus the measured height, it snaps to the last child's bottom. Otherwise
					// the first child that matches in the scan below decides.
					if (scrollYPosition == 0) {
						scrollToChild(0, 0)
					} else if (scrollYPosition > getChildAt(childCount - 1).bottom - this.measuredHeight) {
						scrollToChild(childCount - 1, 1)
					} else {
						val childCount2: Int = childCount
						for (i in 0..<childCount2) {
							val child: (View) = this.getChildAt(i)
							// A child spanning the whole viewport gets a fling clamped between its
							// top and its bottom minus height; the velocity is negated because
							// scrolling runs opposite to the finger.
							if (child.top < this.scrollY && child.bottom > measuredHeight + scrollY) {
								if (this.pagingEnabled) {
									scroller.fling(scrollX, scrollY, 0, -yVelocity.toInt(), 0, 0, child.top, child.bottom - this.height)
									this.pendingTapCount = 0
									invalidate()
								}
								break
							}
							// A child bottom inside the viewport marks a boundary. Below -1000
							// (fast upward) pages to the next child's top, above 1000 shows child
							// i's bottom, and slower speeds only clear the tap count. For example,
							// -1500 with child 0's bottom in view pages to child 1.
							if (child.bottom > this.scrollY && child.bottom < height + scrollY) {
								if (yVelocity < -1000) {
									this.atBottom = true
									scrollToChild(i + 1, 0)
								} else if (yVelocity > 1000) {
									scrollToChild(i, 1)
								}
								this.pendingTapCount = 0
								break
							}
						}
					}
				}
				val tracker2 = this.velocityTracker
				if (tracker2 != null) {
					tracker2.recycle()
				}
				this.velocityTracker = null
				this.touchState = 4
				// Only an up that never passed the slop reaches here. A count of exactly 2 zeroes
				// it and removes the runnable posted by the earlier tap; any other count posts it
				// 500 ms later.
				if (state == 3) {
					System.currentTimeMillis()
					val count = this.pendingTapCount
					val runnable = this.longPressRunnable
					val handler = this.handler
					if (count == 2) {
						this.pendingTapCount = 0
						if (handler != null) {
							handler.removeCallbacks(runnable)
						}
					} else if (handler != null) {
						handler.postDelayed(runnable, 500L)
					}
				}
			}
		} else {
			super.onTouchEvent(ev)
			val childCount = getChildCount()
			// With no children the down is refused and not tracked.
			if (childCount == 0) {
				return false
			}
			// The parent is asked not to intercept only when no scroll animation is running.
			// abortAnimation then stops any running fling so the touch holds the content.
			if (this.scroller.isFinished()) {
				val parent: (ViewParent)? = this.parent
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true)
				}
			}
			if (this.velocityTracker != null) {
				val tracker = this.velocityTracker
				tracker?.clear()
			}
			this.scroller.abortAnimation()
			lastTouchY = ev.getY()
			lastTouchX = ev.getX()
			this.activePointerId = ev.getPointerId(0)
			this.accumulatedDeltaY = 0.0f
			if (this.touchState != 2) {
				this.touchState = 3
			}
			if (this.scroller.isFinished) {
				this.scroller.abortAnimation()
			}
			lastTouchY = ev.getY()
			System.currentTimeMillis()
			this.pendingTapCount++
			if (!this.atBottom && this.scrollY == 0) {
				this.atBottom = true
			}
		}
		// Every event that was not returned early is added to the velocity tracker.
		if (this.velocityTracker != null) {
			val tracker2 = this.velocityTracker
			tracker2?.addMovement(ev)
		}
		return true
	}
	
	fun setArtworkDetailFragment(fragment: ArtworkDetailPagerFragment?) {
	}
	
	 /**
	  * The listener is also read as the activity whose detailBinding receives bar resets and
	  * header mode changes.
	  */
	 fun setOnArtworkStateChangeListener(listener: BaseDetailActivity<*>?) {
		this.stateChangeListener = listener
	}

	// Clears the taps counted toward the pending double tap (carried over from the Java copy).
	fun resetTapCount() {
		this.pendingTapCount = 0
	}
}
