package com.samsung.android.sdk.pen.engine;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * This is a class to display infinity pen document.
 *
 */
class SpenInfinityInView
		implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface {

	/**
	 * This is a class to display the Stretch information of view. <br>
	 * 신축 정보
	 */
	public static class StretchInfo {
		/**
		 * Specifies whether the view is stretched. If the view is not visible, this variable is false. <br>
		 * View를 신축할지 결정한다. View가 visible 상태가 아닐경우 false로 동작한다.
		 */
		public boolean isStretch;
		/**
		 * Specifies the screen width of the infinity image buffer (Bitmap object). <br>
		 * Infinity image buffer(Bitmap object)의 screen width를 설정한다.
		 */
		public int stretchWidth;
		/**
		 * Specifies the screen height of the infinity image buffer (Bitmap object). <br>
		 *  Infinity image buffer(Bitmap object)의 screen height를 설정한다.
		 */
		public int stretchHeight;
	}

	private long nativeCanvas;

	private ViewGroup mParentLayout;
	private View mView;
	private SpenControlBase mControl;
	private SpenActionLink mActionLink;
	private int mScreenStartX = 0;
	private int mScreenStartY = 0;
	private int mRtoBmpItstScrWidth = 0;
	private int mRtoBmpItstScrHeight = 0;

	private SpenPageDoc mPageDoc = null;

	private final Handler mTextUpdateHandler;
	private UpdateRunnable mTextVisibleUpdateRunnable;
	private UpdateRunnable mTextInvisibleUpdateRunnable;

	private SpenControlListener mControlListener = null;
	private SpenHoverPointerIconWrapper mHoverPointer = null;

	/**
	 * This is a UpdateHandler class. <br>
	 * UpdateHandler class <br>
	 */
	private static class UpdateHandler extends Handler {
		private final WeakReference<SpenInfinityInView> mSpenInfinityInView;

		/**
		 * This is the constructor of the UpdateHandler class. <br>
		 * UpdateHandler 클래스 생성자
		 * @param inView SpenInfinityInView object
		 */
		UpdateHandler(SpenInfinityInView inView) {
			mSpenInfinityInView = new WeakReference<SpenInfinityInView>(inView);
		}

		@Override
		public void handleMessage(Message msg) {
			SpenInfinityInView inView = mSpenInfinityInView.get();
			if (inView != null) {
				// The message content is ignored; any message triggers a full canvas redraw with
				// no region. The weak reference lets the view be collected while messages are
				// still queued, in which case the message is dropped.
				inView.onUpdateCanvas(null, false);
			}
		}
	}

	private class BaseControlListener implements SpenControlBase.ActionListener {
		@Override
		public void onClosed(ArrayList<SpenObjectBase> objectList) {
			Log.d("SpenInfinityInView", "BaseControlListener onClosed");

			if ((mControl != null) && (mParentLayout != null)) {
				mParentLayout.removeView(mControl);
			}

			if ((mActionLink != null) && (mParentLayout != null)) {
				mParentLayout.removeView(mActionLink);
			}

			if (mPageDoc != null && mPageDoc.isValid()) {
				try {
					// Clearing the selection can throw on a page whose native state is gone; the
					// failure is logged so that the views and fields below are still reset.
					mPageDoc.selectObject((SpenObjectBase) null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Fields are cleared only after the views are removed and the selection is dropped, so
			// the listener sees a closed control and a later onObjectChanged does nothing.
			mControl = null;
			mActionLink = null;

			if (mControlListener != null) {
				mControlListener.onClosed(objectList);
			}

			// A redraw is requested only when the page still holds objects; an empty or
			// invalidated page skips it.
			if (mPageDoc != null && mPageDoc.isValid() && mPageDoc.getObjectCount(true) > 0) {
				update();
			}
		}

		@Override
		public Bitmap onRequestBackground() {
			// A background bitmap is only captured for a SurfaceView, whose content is not drawn
			// through the normal view hierarchy; other views return null.
			if (mView instanceof SurfaceView) {
				return captureCurrentView(true);
			}
			return null;
		}

		@Override
		public void onRequestCoordinateInfo(SpenControlBase.CoordinateInfo info) {
			// Frame rect spans from the screen start offset by the visible bitmap size, e.g. start
			// (10, 20) and size 300x400 give (10, 20, 310, 420).
			info.frameRect.set(mScreenStartX, mScreenStartY, mScreenStartX + mRtoBmpItstScrWidth,
					mScreenStartY + mRtoBmpItstScrHeight);
			info.pan = getPan();
			info.zoomRatio = getZoomRatio();
		}

		@Override
		public void onRequestScroll(float x, float y) {
			if (nativeCanvas != 0) {
				PointF pos = new PointF();
				Native_getPan(nativeCanvas, pos);

				// Scroll amounts are relative, so they are added to the current pan before it is
				// set again.
				pos.x = pos.x + x;
				pos.y = pos.y + y;
				Native_setPan(nativeCanvas, pos.x, pos.y, true);
			}
		}

		@Override
		public Drawable onRequestHoveringImage() {
			if (mHoverPointer == null) {
				return null;
			}

			return mHoverPointer.getPointerDrawable();
		}

		@Override
		public int onRequestPixel(int x, int y) {
			// Returns 0 when the native canvas is absent, which callers cannot tell apart from a
			// real pixel value of 0.
			if (nativeCanvas == 0) {
				Log.e("SpenInfinityInView", "onRequestPixel : nativeCanvas is not created");
				return 0;
			}
			return Native_getCanvasPixel(nativeCanvas, x, y);
		}

		@Override
		public void onObjectChanged(ArrayList<SpenObjectBase> objectList) {
			Log.d("SpenInfinityInView", "onObjectChanged");

			// Change notifications are forwarded only while both the native canvas and a control
			// exist.
			if ((nativeCanvas != 0) && (mControl != null)) {
				if (mControlListener != null) {
					mControlListener.onObjectChanged(objectList);
				}
				update();
			}
		}

		@Override
		public void onRectChanged(RectF rect, SpenObjectBase object) {
			if (mControlListener != null) {
				mControlListener.onRectChanged(rect, object);
			}
		}

		@Override
		public void onRotationChanged(float angle, SpenObjectBase object) {
			if (mControlListener != null) {
				mControlListener.onRotationChanged(angle, object);
			}
		}

		@Override
		public void onMenuSelected(ArrayList<SpenObjectBase> objectList, int menuIndex) {
			if (mControlListener != null) {
				mControlListener.onMenuSelected(objectList, menuIndex);
			}
		}

		@Override
		public void onVisibleUpdated(ArrayList<SpenObjectBase> objectList, boolean isVisible, boolean updateImmediately) {
			Log.d("SpenInfinityInView", "onVisibleUpdated : visible = " + ((isVisible) ? "true" : "false")
					+ ", drawImmediately = " + ((updateImmediately) ? "true" : "false"));

			if (objectList == null) {
				Log.d("SpenInfinityInView", "onVisibleUpdated : objectList is null.");
			} else if ((objectList.size() == 0) || (objectList.get(0) == null)) {
				Log.d("SpenInfinityInView", "onVisibleUpdated : the size of list is zero.");
			} else {
				if (!isVisible) {
					if (mTextVisibleUpdateRunnable != null) {
						// A pending show and a pending hide for the same text must not both run,
						// so the opposite runnable is cancelled before scheduling or applying this
						// one; the later request always wins.
						mTextUpdateHandler.removeCallbacks(mTextVisibleUpdateRunnable);
					}

					if (updateImmediately) {
						Log.d("SpenInfinityInView",
								"onVisibleUpdated : handle = " + mControl.getObjectBase().getRuntimeHandle());
						// Immediate path uses the control's own object handle rather than the list
						// entry, so it relies on mControl being non-null here.
						Native_inVisibleUpdate(nativeCanvas, mControl.getObjectBase().getRuntimeHandle(), false, false);
					} else {
						if (mTextInvisibleUpdateRunnable == null) {
							mTextInvisibleUpdateRunnable = new UpdateRunnable(mPageDoc, objectList.get(0), false);
						} else {
							mTextInvisibleUpdateRunnable.setPageDoc(mPageDoc);
							mTextInvisibleUpdateRunnable.setObject(objectList.get(0));
						}
						// The hide is deferred by 20 ms and a single runnable is reused, so rapid
						// repeated calls just retarget it to the latest page and first object
						// instead of queuing separate updates.
						mTextUpdateHandler.postDelayed(mTextInvisibleUpdateRunnable, 20);
					}
				} else if (isVisible) {
					if (mTextInvisibleUpdateRunnable != null) {
						mTextUpdateHandler.removeCallbacks(mTextInvisibleUpdateRunnable);
					}

					if (updateImmediately) {
						Log.d("SpenInfinityInView",
								"onVisibleUpdated : handle = " + mControl.getObjectBase().getRuntimeHandle());
						Native_inVisibleUpdate(nativeCanvas, mControl.getObjectBase().getRuntimeHandle(), true, true);
					} else {
						if (mTextVisibleUpdateRunnable == null) {
							mTextVisibleUpdateRunnable = new UpdateRunnable(mPageDoc, objectList.get(0), true);
						} else {
							mTextVisibleUpdateRunnable.setPageDoc(mPageDoc);
							mTextVisibleUpdateRunnable.setObject(objectList.get(0));
						}
						mTextUpdateHandler.postDelayed(mTextVisibleUpdateRunnable, 20);
					}
				}
			}
		}
	}

	private class ActionLinkSelectListener implements SpenActionLink.SelectListener {
		@Override
		public void onSelect(int index) {
			Native_onActionLinkSelected(nativeCanvas, index);
		}
	}
}
