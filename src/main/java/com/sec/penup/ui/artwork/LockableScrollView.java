/*
 * ScrollView that snaps between its direct children on release and shows or hides the detail panel
 * of an ArtworkDetailActivity as the last child reaches or leaves the bottom. onTouchEvent follows
 * one pointer through down, move and release, using touchState (4 idle, 3 touched, 1 vertical
 * drag, 0 cancelled). That state decides whether moves go to ScrollView, horizontal drags go to
 * the parent, or the gesture ends in a snap or fling through scrollToChild and the OverScroller.
 * Panel changes reach BaseDetailActivity.dataManager by casting stateListener, so the listener
 * must be that activity. Snaps and flings happen only while scrollEnabled is true.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.EdgeEffect;
import android.widget.OverScroller;
import android.widget.ScrollView;

import panel.DetailPanelController;
import app.util3.PLogger;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.artwork.social.SlidingLayout;
import com.sec.penup.ui.common.BaseDetailActivity;
import com.sec.penup.ui.home.CallbackDispatcher;

import java.util.concurrent.atomic.AtomicBoolean;

public class LockableScrollView extends ScrollView {
   /**
    * Created lazily on the first event and recycled on release, so it is null between gestures.
    */
   public VelocityTracker velocityTracker;
   /**
    * Pointer whose coordinates drive dragging and velocity; set on down and moved to the other
    * pointer when it lifts.
    */
   public int activePointerId;
   public float lastMotionY;
   public float lastMotionX;
   /**
    * Fractional part of the last vertical delta, added to the next one so sub-pixel motion
    * survives the int casts.
    */
   public float scrollRemainder;
   /**
    * Set from isAtBottom on release, and also on down when scrollY is 0; an upward drag clears it
    * while not at the bottom.
    */
   public boolean atBottom;
   /**
    * Defaults to false and is never set in this class; while false, scrollToChild returns at once
    * and release never flings.
    */
   public boolean scrollEnabled;
   public ArtworkStateListener stateListener;
   /**
    * Counts downs since the last snap or fling; a second tap cancels the runnable posted after a
    * single tap.
    */
   public int tapCount;
   public int touchState = 4;
   public final Handler handler = new Handler();
   /**
    * Posted 500 ms after a tap release and removed when tapCount reaches 2.
    */
   public final com.samsung.android.sdk.pen.setting.colorpalette.a_2 settleRunnable = new com.samsung.android.sdk.pen.setting.colorpalette.a_2(this,
         15);
   public final Context context;
   public final OverScroller scroller;
   /**
    * Serves both as the drag threshold and as the tolerance for isAtBottom.
    */
   public final int touchSlop;
   public final int maxFlingVelocity;
   public final CallbackDispatcher edgeDispatcher;

   public LockableScrollView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      this.context = context;
      this.scroller = new OverScroller(getContext());
      ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
      this.touchSlop = viewConfiguration.getScaledTouchSlop();
      this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
      this.edgeDispatcher = new CallbackDispatcher(context);
   }

   /**
    * True when the last child's bottom lies less than touchSlop below the visible bottom. For
    * example, bottom 2000, scrollY 1180 and height 800 leave 20, which counts as the bottom for a
    * slop of 24, while scrollY 1150 leaves 50 and does not. No children gives false.
    */
   public final boolean isAtBottom() {
      View lastChild = this.getChildAt(this.getChildCount() - 1);
      if (lastChild == null) {
         return false;
      }
      return lastChild.getBottom() - (this.getScrollY() + this.getHeight()) < this.touchSlop;
   }

   public void setArtworkDetailFragment(ArtworkDetailPagerFragment fragment) {
   }

   public void setOnArtworkStateChangeListener(ArtworkStateListener listener) {
      this.stateListener = listener;
   }

   public final void resetTapCount() {
      this.tapCount = 0;
   }

   /**
    * Animates over 400 ms so the child's top meets the view's top. When alignBottom is nonzero and
    * the child is taller than the view, the child's bottom meets the view's bottom instead. For
    * example, a 3000-high child at top 1000 in an 800-high view at scrollY 900 scrolls 4000 - 800
    * - 900 = 2300.
    */
   public final void scrollToChild(int index, int alignBottom) {
      if (!this.scrollEnabled) {
         return;
      }

      this.tapCount = 0;
      int distance;
      if (this.getChildAt(index).getHeight() > this.getMeasuredHeight() && alignBottom != 0) {
         distance = this.getChildAt(index).getBottom() - this.getMeasuredHeight() - this.getScrollY();
      } else {
         distance = this.getChildAt(index).getTop() - this.getScrollY();
      }

      this.scroller.startScroll(0, this.getScrollY(), 0, distance, 400);
      this.invalidate();
   }

   @Override
   public final boolean dispatchHoverEvent(MotionEvent event) {
      return super.dispatchHoverEvent(event);
   }

   @Override
   public final void onScrollChanged(int l, int t, int oldl, int oldt) {
      // Uses exact matches: the panel hides when scrollY equals the last child's top and shows
      // when the last child's bottom exactly meets the view's bottom, both only with a listener
      // and an ArtworkDetailActivity context.
      View lastChild = this.getChildAt(this.getChildCount() - 1);
      if (lastChild == null) {
         return;
      }

      if (lastChild.getTop() == this.getScrollY() && this.stateListener != null && this.context instanceof ArtworkDetailActivity) {
         ((BaseDetailActivity) this.stateListener).dataManager.hidePanel();
      }

      // Showing means making the background and sliding layout visible (0 is View.VISIBLE) and
      // setting panelShown.
      if (lastChild.getBottom() - (this.getScrollY() + this.getHeight()) == 0 && this.stateListener != null && this.context instanceof ArtworkDetailActivity) {
         DetailPanelController dataManager = ((BaseDetailActivity) this.stateListener).dataManager;
         View slidingLayout = (SlidingLayout) dataManager.panelView;
         ((View) dataManager.backgroundView).setVisibility(0);
         slidingLayout.setVisibility(0);
         ((AtomicBoolean) dataManager.panelShown).set(true);
      }

      super.onScrollChanged(l, t, oldl, oldt);
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      if (this.velocityTracker == null) {
         this.velocityTracker = VelocityTracker.obtain();
      }

      // Masked action codes: 0 down, 1 up, 2 move, 3 cancel, 6 pointer up.
      int action = event.getAction() & 0xff;
      event.offsetLocation(0.0F, 0);
      OverScroller scroller = this.scroller;
      if (action != 0) {
         Context context = this.context;
         if (action != 1) {
            if (action == 2) {
               int pointerIndex = event.findPointerIndex(this.activePointerId);
               if (pointerIndex < 0) {
                  PLogger.logError("com.sec.penup.ui.artwork.LockableScrollView", PLog.LogCategory.UI,
                        "onInterceptTouchEvent could not find pointer with id " + this.activePointerId
                        + " - did VerticalPager receive an inconsistent event stream?");
                  return false;
               }

               float y = event.getY(pointerIndex);
               float x = event.getX(pointerIndex);
               // lastMotionY only advances once dragging, so before that deltaY measures from the
               // down point. For example, down at 100 and a move to 112.6 with remainder 0.3 gives
               // 12.9 and leaves remainder 0.9.
               float deltaY = y - this.lastMotionY + this.scrollRemainder;
               float deltaX = x - this.lastMotionX;
               this.scrollRemainder = deltaY - (int) deltaY;
               float slop = this.touchSlop;
               // Vertical travel is checked first, so a diagonal move past the slop on both axes
               // becomes a vertical drag.
               if (Math.abs(deltaY) > slop) {
                  this.touchState = 1;
               }

               if (this.touchState == 1) {
                  super.onTouchEvent(event);
                  // Positive when the finger moves up, which scrolls the content toward its end;
                  // only that direction can hide the panel.
                  int scrollDelta = (int) (this.lastMotionY - y);
                  this.lastMotionY = y;
                  if (this.scrollEnabled && scrollDelta > 0) {
                     if (!this.isAtBottom()) {
                        if (context instanceof ArtworkDetailActivity) {
                           ((BaseDetailActivity) this.stateListener).dataManager.hidePanel();
                        }
                        this.atBottom = false;
                     } else if (this.atBottom && context instanceof ArtworkDetailActivity) {
                        ((BaseDetailActivity) this.stateListener).dataManager.hidePanel();
                     }
                  }
               } else if (Math.abs(deltaX) > slop) {
                  // A horizontal move past the slop before any vertical drag lets the parent
                  // intercept and take the gesture.
                  ViewParent parent = this.getParent();
                  if (parent != null) {
                     parent.requestDisallowInterceptTouchEvent(false);
                  }
                  return false;
               }
            } else if (action != 3) {
               if (action == 6) {
                  int pointerIndex = event.getActionIndex();
                  // Moves tracking to a remaining pointer when the tracked pointer lifts.
                  if (event.getPointerId(pointerIndex) == this.activePointerId) {
                     int newIndex = pointerIndex == 0 ? 1 : 0;
                     this.lastMotionY = event.getY(newIndex);
                     this.lastMotionX = event.getX(newIndex);
                     this.activePointerId = event.getPointerId(newIndex);
                  }
               }
            } else {
               super.onTouchEvent(event);
               this.touchState = 0;
               CallbackDispatcher edgeDispatcher = this.edgeDispatcher;
               if (edgeDispatcher != null) {
                  EdgeEffect edgeEffect = (EdgeEffect) edgeDispatcher.edgeEffect;
                  edgeEffect.onRelease();
                  edgeEffect.isFinished();
               }
            }
         } else {
            // Release: the panel opens if the content now ends within touchSlop of the bottom,
            // then a vertical drag is finished by a snap or fling.
            super.onTouchEvent(event);
            this.atBottom = this.isAtBottom();
            if (this.atBottom) {
               ArtworkStateListener listener = this.stateListener;
               if (listener != null && context instanceof ArtworkDetailActivity) {
                  DetailPanelController dataManager = ((BaseDetailActivity) listener).dataManager;
                  View slidingLayout = (SlidingLayout) dataManager.panelView;
                  ((View) dataManager.backgroundView).setVisibility(0);
                  slidingLayout.setVisibility(0);
                  ((AtomicBoolean) dataManager.panelShown).set(true);
               }
            }

            // Velocity is in pixels per 500 ms, so the ±1000 thresholds below equal 2000 px per
            // second; negative means the finger moved up.
            this.velocityTracker.computeCurrentVelocity(500, this.maxFlingVelocity);
            float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
            int previousState = this.touchState;
            if (previousState == 1) {
               int childCount = this.getChildCount();
               // At the very top, snap to the first child's top; past the point where the last
               // child's bottom meets the view bottom, align that bottom.
               if (this.getScrollY() == 0) {
                  this.scrollToChild(0, 0);
               } else if (this.getScrollY() > this.getChildAt(childCount - 1).getBottom() - this.getMeasuredHeight()) {
                  this.scrollToChild(childCount - 1, 1);
               } else {
                  // Otherwise the first child that either spans the whole viewport or ends inside
                  // it decides the outcome.
                  for (int index = 0; index < childCount; index++) {
                     View child = this.getChildAt(index);
                     if (child.getTop() < this.getScrollY() && child.getBottom() > this.getMeasuredHeight() + this.getScrollY()) {
                        if (this.scrollEnabled) {
                           // Velocity is negated because an upward finger move must increase
                           // scrollY; the min and max Y keep the fling inside this child.
                           scroller.fling(this.getScrollX(), this.getScrollY(), 0, -((int) yVelocity), 0, 0, child.getTop(),
                                 child.getBottom() - this.getHeight());
                           this.tapCount = 0;
                           this.invalidate();
                        }
                        break;
                     }

                     // A child ending inside the viewport snaps only on a fast swipe: upward to
                     // the next child's top, downward to align this child's bottom. Slower
                     // releases leave the position as it is.
                     if (child.getBottom() > this.getScrollY() && child.getBottom() < this.getHeight() + this.getScrollY()) {
                        if (yVelocity < -1000.0F) {
                           this.atBottom = true;
                           this.scrollToChild(index + 1, 0);
                        } else if (yVelocity > 1000.0F) {
                           this.scrollToChild(index, 1);
                        }

                        this.tapCount = 0;
                        break;
                     }
                  }
               }
            }

            this.velocityTracker.recycle();
            this.velocityTracker = null;
            this.touchState = 4;
            // A release that was never a drag counts as a tap; the second tap cancels the delayed
            // runnable instead of posting it again.
            if (previousState == 3) {
               System.currentTimeMillis();
               if (this.tapCount == 2) {
                  this.tapCount = 0;
                  this.handler.removeCallbacks(this.settleRunnable);
               } else {
                  this.handler.postDelayed(this.settleRunnable, 500L);
               }
            }
         }
      } else {
         // On down, ScrollView sees the event first; with no children the gesture is refused.
         super.onTouchEvent(event);
         if (this.getChildCount() == 0) {
            return false;
         }

         // While no fling runs, the parent is told not to intercept, so this view keeps the
         // gesture until a horizontal move releases it.
         if (scroller.isFinished()) {
            ViewParent parent = this.getParent();
            if (parent != null) {
               parent.requestDisallowInterceptTouchEvent(true);
            }
         }

         this.velocityTracker.clear();
         scroller.abortAnimation();
         this.lastMotionY = event.getY();
         this.lastMotionX = event.getX();
         this.activePointerId = event.getPointerId(0);
         this.scrollRemainder = 0.0F;
         // State 3 makes a release without dragging count as a tap.
         if (this.touchState != 2) {
            this.touchState = 3;
         }

         if (!scroller.isFinished()) {
            scroller.abortAnimation();
         }

         this.lastMotionY = event.getY();
         System.currentTimeMillis();
         this.tapCount++;
         if (!this.atBottom && this.getScrollY() == 0) {
            this.atBottom = true;
         }
      }

      // On release the tracker is already recycled and nulled, so only other events that reach
      // here feed the velocity.
      VelocityTracker tracker = this.velocityTracker;
      if (tracker != null) {
         tracker.addMovement(event);
      }

      // Returning true keeps the stream coming to this view; only the early returns above decline
      // it.
      return true;
   }
}
