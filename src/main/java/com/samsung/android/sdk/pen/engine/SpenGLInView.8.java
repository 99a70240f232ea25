package com.samsung.android.sdk.pen.engine;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingShapeInfo;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenToolTip;

/**
 * Most methods return at once while nativeCanvas is 0. Setting a listener has no effect then,
 * except for the page effect and set-page-doc listeners.
 */
class SpenGLInView implements SpenInViewInterface
{
	// Screen width and height
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;
	private int mScreenStartX = 0;
	private int mScreenStartY = 0;
	private int mRatioBitmapWidth = 0;
	private int mRtoBmpItstScrWidth = 0;
	private int mRtoBmpItstScrHeight = 0;

	private Context mContext = null;
	private ViewGroup mParentLayout;

	private SpenPageDoc mPageDoc = null;
	private SpenPageDoc mPrevPageDoc = null;
	private SpenPageDoc mNextPageDoc = null;

	private SpenRemoverChangeListener mRemoverChangeListener = null;
	private SpenDrawListener mPreDrawListener = null;
	private SpenDrawListener mPostDrawListener = null;
	private SpenPageEffectListener mPageEffectListener = null;
	private SpenPenChangeListener mPenChangeListener = null;
	private SpenReplayListener mReplayListener = null;
	private SpenLayeredReplayListener mLayeredReplayListener = null;
	private SpenPenDetachmentListener mPenDetachmentListener = null;
	private SpenSelectionChangeListener mSelectionChangeListener = null;
	private SpenShapeChangeListener mShapeChangeListener = null;
	private SpenTouchListener mPreTouchListener = null;
	private SpenPageDragListener mPageDragListener = null;
	private SpenSetPageDocListener mSpenSetPageDocListener = null;
	private DetachReceiver mDetachReceiver = null;
	private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;

	private boolean mIsStretch;
	private float mStretchXRatio;
	private float mStretchYRatio;
	private SpenSettingPenInfo mPenInfo;
	private SpenScrollBar mScroll = null;
	private SpenStrokeFrame mStrokeFrame;
	private SpenNotePad mNotePad;
	private boolean mIsStrokeDrawing;
	private boolean mIsTemporaryStroking;
	private boolean mIsDrawingCachePageDocCompleted;

	private SpenGLPageDragHandler mPageDragHandler = null;
	private SpenHoverPointerIconWrapper mHoverPointer = null;
	private SpenHapticSound mSpenHapticSound;

	private SpenToolTip mToolTip = null;
	private SpenControlBase mControl;
	private boolean mIsToolTip = false;
	private long nativeCanvas;

	private class DetachReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// A missing extra reads as false.
			boolean penInsert = intent.getBooleanExtra("penInsert",false);
			Log.d("SpenGLInView", "intent="+action+" penInsert="+penInsert);
			if( mPenDetachmentListener != null ){
				mPenDetachmentListener.onDetached(penInsert);
			}
		}
	}

	@Override
	public boolean setPageDocDrag(SpenPageDoc pageDoc, int dragType)
	{
		if( nativeCanvas == 0 ) return false;

		if( mPageDoc == null ){
			Log.e("SpenGLInView", "page drag: mPageDoc is null");
			return false;
		}
		if( mPageDragListener == null ){
			Log.e("SpenGLInView", "page drag: mPageDragListener is null");
			return false;
		}
		// Neighbour bitmaps are rendered asynchronously by the four-argument overload. Drags are
		// refused while that flag is false.
		if( mIsDrawingCachePageDocCompleted != true ){
			Log.i("SpenGLInView", "page drag: drawing cache pagedoc is not completed");
			return false;
		}

		if( mPageDragHandler == null ) return false;
		if( mPageDragHandler.isForceWorking() ){
			Log.i("SpenGLInView", "page drag: previous animation is not completed");
			return false;
		}

		// Temporary strokes, the stroke frame, the zoom pad and replay are stopped before the page
		// changes. This keeps input in progress from landing on a page that is being swapped out.
		if( mIsTemporaryStroking )
			stopTemporaryStroke();
		if( mStrokeFrame != null )
			cancelStrokeFrame();

		if( mNotePad != null && mNotePad.isEnabled())
			stopZoomPad();
		if( getReplayState() != 0 ){
			stopReplay();
		}

		if( pageDoc == null ) {
			Log.d("SpenGLInView", "page drag: move page by button direction = " + ((dragType == 0)?"left":((dragType == 1)?"right":"none")) + ", bigger than screen? " + (mRatioBitmapWidth > mScreenWidth));

			// When the page fits the screen width, the handler animates between the cached
			// neighbours. It needs the current screen and canvas geometry each time. If the
			// direction has no neighbour, it returns false without animating.
			if( mRatioBitmapWidth <= mScreenWidth ) {
				mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
				mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY, mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
				mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
				if ((dragType == 1) && (mNextPageDoc != null))
					mPageDragHandler.startAnimator(dragType);
				else if ((dragType == 0) && (mPrevPageDoc != null))
					mPageDragHandler.startAnimator(dragType);
				else
					return false;
			}
			else {
				if ((dragType == 1) && (mNextPageDoc != null)){
					// Wider-than-screen pages skip the animation. The page changes at once, and
					// the listener gets onRelease and then onFinish before this returns. The old
					// current page becomes the previous page, and the next page is left null.
					setPageDocDrag (mPageDoc, mNextPageDoc, null, true);
					Log.d("SpenGLInView", "page drag: onRelease & onFinish right");
					mPageDragListener.onRelease(dragType);
					mPageDragListener.onFinish(dragType);
				} else if ((dragType == 0) && (mPrevPageDoc != null)){
					setPageDocDrag (null, mPrevPageDoc, mPageDoc, true);
					Log.d("SpenGLInView", "page drag: onRelease & onFinish left");
					mPageDragListener.onRelease(dragType);
					mPageDragListener.onFinish(dragType);
				} else
					return false;
			}
			return true;
		}
		else {
			Log.d("SpenGLInView", "page drag: add page by button direction = " + ((dragType == 0)?"left":((dragType == 1)?"right":"none")) + ", bigger than screen? " + (mRatioBitmapWidth > mScreenWidth));

			// Adding a page needs a direction, and per the log only 0 (left) and 1 (right) have
			// one.
			if( dragType == 2 )
				return false;

			if( mRatioBitmapWidth <= mScreenWidth ) {
				if (dragType == 1)
					mNextPageDoc = pageDoc;
				else if (dragType == 0)
					mPrevPageDoc = pageDoc;

				// The new neighbour is rendered synchronously here, because the animator starts
				// right after it.
				createBitmap(mPrevPageDoc, mNextPageDoc);
				Native_setPageDocDrag(nativeCanvas, mPrevPageDoc, mNextPageDoc);

				mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
				mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY, mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
				mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
				mPageDragHandler.startAnimator(dragType);
			}
			else {
				if (dragType == 1) {
					setPageDocDrag (mPageDoc, pageDoc, mNextPageDoc, true);
					Log.d("SpenGLInView", "page drag: onRelease & onFinish right");
					mPageDragListener.onRelease(dragType);
					mPageDragListener.onFinish(dragType);
				} else if (dragType == 0 && mPrevPageDoc != null) {
					// The added page becomes current, with the old previous page and the old
					// current page as its neighbours.
					setPageDocDrag (mPrevPageDoc, pageDoc, mPageDoc, true);
					Log.d("SpenGLInView", "page drag: onRelease & onFinish left");
					mPageDragListener.onRelease(dragType);
					mPageDragListener.onFinish(dragType);
				}
			}
			return true;
		}
	}

	@Override
	public boolean setPageDocDrag(SpenPageDoc prevPageDoc, SpenPageDoc pageDoc, final SpenPageDoc nextPageDoc, final boolean onMultiThread)
	{
		Log.w("SpenGLInView", "page drag : onMultiThread = " + onMultiThread);
		// This is a final copy so the anonymous AsyncTask can capture it.
		final SpenPageDoc prevPage = prevPageDoc;
		if( getReplayState() != 0 ){
			stopReplay();
		}

		// The new page is set before the listener check. A null listener returns false even though
		// the page has already changed.
		if( SpenGLInView.this.setPageDoc(pageDoc, true) ) {
			if( mPageDragListener == null )
				Log.e("SpenGLInView", "page drag: mPageDragListener is null");
			else {
				createBitmap(prevPageDoc, nextPageDoc);
				mPrevPageDoc = prevPageDoc;
				mNextPageDoc = nextPageDoc;

				if( mIsTemporaryStroking )
					stopTemporaryStroke();
				if( mStrokeFrame != null )
					cancelStrokeFrame();
				if( mNotePad != null && mNotePad.isEnabled())
					stopZoomPad();

				// With no neighbours there is nothing to render, so the cache counts as complete
				// right away. Otherwise the flag stays false until it is set elsewhere.
				if (prevPage == null && nextPageDoc == null) {
					mIsDrawingCachePageDocCompleted = true;
				} else {
					mIsDrawingCachePageDocCompleted = false;
					if (onMultiThread == true) {
						// Native rendering of the neighbours runs on an AsyncTask. Exceptions are
						// only logged, and the caller has already received true.
						AsyncTask<Void, Void, Void> drawAsync = new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								try {
									Native_setPageDocDrag(nativeCanvas, prevPage, nextPageDoc);
								} catch (Exception e) {
									Log.e("SpenGLInView", "page drag: Native_setPageDocDrag failed", e);
								}
								return null;
							}
						};
						drawAsync.execute();
					} else {
						Native_setPageDocDrag(nativeCanvas, prevPage, nextPageDoc);
					}
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void setPageDragListener(SpenPageDragListener listener)
	{
		if( nativeCanvas == 0 ) return;

		mPageDragListener = listener;
	}

	@Override
	public void setPageEffectListener(SpenPageEffectListener listener)
	{
		mPageEffectListener = listener;
	}

	@Override
	public void setPan(PointF panning)
	{
		if( nativeCanvas == 0 ) return;

		// Turn off the cursor check of a text control while scrolling.
		if( (panning.x > 0 || panning.y > 0) && mControl != null && mControl instanceof SpenTextBoxInterface )
		{
			if( mControl instanceof SpenControlTextBox )
				((SpenControlTextBox)mControl).setCheckCursorOnScroll(false);
			else if( mControl instanceof SpenControlShape )
				((SpenControlShape)mControl).setCheckCursorOnScroll(false);
		}
		Native_setPan(nativeCanvas, panning.x, panning.y, true);
	}

	@Override
	public void setParent(ViewGroup viewGroup){
		// Add scroll bar view if it(scroll bar) exists and it doesn't have a parent.
		if( mScroll != null  ){
			// The scroll bar is added only once. mParentLayout is still replaced, even with null.
			if( mScroll.getParent() == null && viewGroup != null ){
				viewGroup.addView(mScroll);
			}
		}

		mParentLayout = viewGroup;
	}

	@Override
	public void setPenChangeListener(SpenPenChangeListener listener)
	{
		if( nativeCanvas == 0 ) return;

		mPenChangeListener = listener;
	}
	@Override
	public void setPenDetachmentListener(SpenPenDetachmentListener listener)
	{
		if( nativeCanvas == 0 ) return;

		mPenDetachmentListener = listener;
		// The receiver is registered at most once. Clearing the listener leaves it registered,
		// which is why onReceive checks for null.
		if( mPenDetachmentListener != null && mContext != null ){
			if( mDetachReceiver == null ){
				IntentFilter filter = new IntentFilter("com.samsung.pen.INSERT");
				filter.addAction("com.samsung.pen.INSERT");
				mDetachReceiver = new DetachReceiver();
				mContext.registerReceiver(mDetachReceiver, filter);
			}
		}
	}

	@Override
	public void setPenSettingInfo(SpenSettingPenInfo info)
	{
		if( nativeCanvas == 0 ) return;

		// Settings are ignored while a stroke is being drawn, so the pen cannot change mid-stroke.
		if( mIsStrokeDrawing == true ) return;
		if( info == null ) return;

		Log.i("SpenGLInView", "<<=== setPenSettingInfo =====");
		Log.i("SpenGLInView", "setPenSettingInfo name=" + info.name);
		Log.i("SpenGLInView", "setPenSettingInfo size=" + info.size);
		Log.i("SpenGLInView", "setPenSettingInfo sizeLevel=" + info.sizeLevel);
		Log.i("SpenGLInView", "setPenSettingInfo color=" + info.color);

		if( info.sizeLevel != 0 ){
			// This writes the converted size back into the caller's info object. Native code, the
			// notepad and the listener all see the converted size.
			info.size = SpenEngineUtil.convertSizeLevelToSize(mContext, info.name, info.sizeLevel);
			Log.i("SpenGLInView", "setPenSettingInfo size2=" + info.size);
		}
		Log.i("SpenGLInView", "===== setPenSettingInfo ===>>");
		// Fields are copied one by one into mPenInfo, which must already be non-null.
		mPenInfo.name = info.name;
		mPenInfo.size = info.size;
		mPenInfo.sizeLevel = info.sizeLevel;
		mPenInfo.color = info.color;
		mPenInfo.isCurvable = info.isCurvable;
		mPenInfo.isEraserEnabled = info.isEraserEnabled;
		mPenInfo.advancedSetting = info.advancedSetting;

		// The hover pointer changes only when none of the four tool types maps to action 5.
		if( mIsToolTip && mHoverPointer != null && mToolTip != null) {
			if((getToolTypeAction(1) != 5
					&& getToolTypeAction(2) != 5
					&& getToolTypeAction(4) != 5
					&& getToolTypeAction(3) != 5))
			{
				mHoverPointer.setPointerDrawable(mToolTip.getDrawableImage(info.name, info.color, info.size));

				if ((getToolTypeAction(2) == 2)
						|| (getToolTypeAction(2) == 8)){
					mHoverPointer.setPenHoverPoint(info.name);
				}
			}
		}

		Native_setPenStyle(nativeCanvas, info.name);

		Native_setPenColor(nativeCanvas, info.color);
		Native_setPenSize(nativeCanvas, info.size);
		Native_enablePenCurve(nativeCanvas, info.isCurvable);
		Native_setAdvancedSetting(nativeCanvas, info.advancedSetting);

		// Notepad
		if( mNotePad != null ){
			mNotePad.setPenSettingInfo(info);

			if( mHoverPointer != null && mHoverPointer.getPointerDrawable() != null ){
				// This runs after the hover pointer is updated, so the notepad gets the new
				// drawable.
				mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
			}
		}

		if( mSpenHapticSound != null){
			// Reads back the size native code accepted rather than info.size.
			mSpenHapticSound.setPenSize(info.name, Native_getPenSize(nativeCanvas));
		}

		if( mPenChangeListener != null )
			mPenChangeListener.onChanged(info);
	}

    @Override
    public void setPenTooltipImage(String penName, Drawable drawable){
        if (mToolTip != null) {
            mToolTip.setPenTooltipImage(penName, drawable);
        }
    }

    @Override
    public void setPostDrawListener(SpenDrawListener listener)
	{
		if( nativeCanvas == 0 ) return;

		Log.d("SpenGLInView", "Register setPostDrawListener");
		mPostDrawListener = listener;
		// Native pre/post draw is enabled only while a listener exists, so native code calls back
		// only when there is a receiver.
		if( mPostDrawListener == null )
			Native_enablePostDraw(nativeCanvas, false);
		else
			Native_enablePostDraw(nativeCanvas, true);
	}

	@Override
	public void setPreDrawListener(SpenDrawListener listener)
	{
		if( nativeCanvas == 0 ) return;

		Log.d("SpenGLInView", "Register setPreDrawListener");
		mPreDrawListener = listener;
		if( mPreDrawListener == null )
			Native_enablePreDraw(nativeCanvas, false);
		else
			Native_enablePreDraw(nativeCanvas, true);
	}
	@Override
	public void setPreTouchListener(SpenTouchListener listener)
	{
		if( nativeCanvas == 0 ) return;
		mPreTouchListener = listener;
	}
	@Override
	public void setRemoverChangeListener(SpenRemoverChangeListener listener)
	{
		if( nativeCanvas == 0 ) return;

		mRemoverChangeListener = listener;
	}

	@Override
	public void setRemoverSettingInfo(SpenSettingRemoverInfo info)
	{
		if( nativeCanvas == 0 ) return;

		// Unlike pen and shape settings, a null remover info throws instead of being ignored.
		if( info == null )
			SpenError.ThrowUncheckedException(7, " info instance must not be null");

		if( mIsToolTip && mHoverPointer != null && mToolTip != null) {
			if ((getToolTypeAction(1) != 5
					&& getToolTypeAction(2) != 5
					&& getToolTypeAction(4) != 5
					&& getToolTypeAction(3) != 5))
			{
				// Type 0 uses a 20 pointer and type 1 a 40 pointer, scaled by the stretch ratios
				// when stretching. Other types keep the current pointer.
				if (info.type == 0) {
					if (mIsStretch)
						mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20.0F, mStretchXRatio, mStretchYRatio));
					else
						mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(20));
				}
				else if (info.type == 1) {
					if (mIsStretch)
						mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40.0F, mStretchXRatio, mStretchYRatio));
					else
						mHoverPointer.setPointerDrawable(mToolTip.getDrawableRemoverImage(40));
				}
			}
		}

		Native_setRemoverType(nativeCanvas, info.type);
		Native_setRemoverSize(nativeCanvas, info.size);

		if( mSpenHapticSound != null)
			mSpenHapticSound.setRemoverSize(Native_getRemoverSize(nativeCanvas));

		if( mNotePad != null ){
			mNotePad.setRemoverSettingInfo(info);

			if( mHoverPointer != null && mHoverPointer.getPointerDrawable() != null ){
				mNotePad.setPointerDrawable(mHoverPointer.getPointerDrawable());
			}
		}
		
		if( mRemoverChangeListener != null )
			mRemoverChangeListener.onChanged(info);
	}

	@Override
	public void setReplayListener(SpenLayeredReplayListener listener)
	{
		if( nativeCanvas == 0 ) return;

		mLayeredReplayListener = listener;
	}

	@Override
	public void setReplayListener(SpenReplayListener listener)
	{
		if( nativeCanvas == 0 ) return;

		mReplayListener = listener;
	}

	@Override
	public void setReplayPosition(int position)
	{
		if( nativeCanvas == 0 ) return;

		// A native failure is rethrown as an unchecked exception with the error code from
		// SpenError.
		if( Native_setReplayPosition(nativeCanvas, position) == false ){
			SpenError.ThrowUncheckedException(SpenError.getError());
		}
	}

	@Override
	public void setReplaySpeed(int replaySpeed)
	{
		if( nativeCanvas == 0 ) return;

		if( Native_setReplaySpeed(nativeCanvas, replaySpeed) == false ){
			SpenError.ThrowUncheckedException(SpenError.getError());
		}
	}

	@Override
	public void setScrollBarEnabled(boolean enabled) {
		if( nativeCanvas == 0 ) return;
		if( mScroll != null )
			mScroll.enableScroll(enabled);
	}

	@Override
	public void setSelectionChangeListener(SpenSelectionChangeListener listener)
	{
		if( nativeCanvas == 0 ) return;

		mSelectionChangeListener = listener;
	}

	@Override
	public void setSelectionSettingInfo(SpenSettingSelectionInfo info)
	{
		if( nativeCanvas == 0 ) return;

		if( info == null )
			SpenError.ThrowUncheckedException(7, " info instance must not be null");

		if( mIsToolTip && mHoverPointer != null && mToolTip != null) {
			if ((getToolTypeAction(1) != 5
					&& getToolTypeAction(2) != 5
					&& getToolTypeAction(4) != 5
					&& getToolTypeAction(3) != 5)) {
				mHoverPointer.setPointerDrawable(mToolTip.getDrawableSelectionImage(info.type));
			}
		}
		Native_setSelectionType(nativeCanvas, info.type);

		if( mSelectionChangeListener != null)
			mSelectionChangeListener.onChanged(info);
	}

	@Override
	public void setSetPageDocListener(SpenSetPageDocListener listener){
		mSpenSetPageDocListener = listener;
	}

	@Override
	public void setShapeChangeListener(SpenShapeChangeListener listener)
	{
		if( nativeCanvas == 0 ) return;

		mShapeChangeListener = listener;
	}

	@Override
	public void setShapeSettingInfo(SpenSettingShapeInfo info)
	{
		if( nativeCanvas == 0 ) return;

		if( info == null ) return;

        // mToolTip is not checked here because no tooltip image is requested for shapes.
        if( mIsToolTip && mHoverPointer != null) {
			if ((getToolTypeAction(1) != 5
					&& getToolTypeAction(2) != 5
					&& getToolTypeAction(4) != 5
					&& getToolTypeAction(3) != 5)) {
               // Shapes use no tooltip pointer drawable.
               mHoverPointer.setPointerDrawable(null);
            }
        }

		Native_setShapeLineSize(nativeCanvas, info.lineSize);
		Native_setShapeLineColor(nativeCanvas, info.lineColor);
		Native_enableShapeLineStroke(nativeCanvas, info.isStroke);
		Native_setShapeFillColor(nativeCanvas, info.fillColor);
		Native_enableShapeFill(nativeCanvas, info.isFillEnabled);

		if( mShapeChangeListener != null)
			mShapeChangeListener.onChanged(info);
	}

	/**
	 * Enables or disables Smart scale for the given region.
	 */
	@Override
	public void setSmartScaleEnabled(boolean enabled, Rect region, int maxWidth, int maxHeight, float minSize)
	{
		if( nativeCanvas == 0 ) return;

		// A null region throws even when there is no gesture detector.
		if( region == null )
			SpenError.ThrowUncheckedException(7, " region instance must not be null");

		if( mSmartScaleGestureDetector != null )
			mSmartScaleGestureDetector.enableSmartScale(enabled, region, maxWidth, maxHeight, minSize);
	}

}
