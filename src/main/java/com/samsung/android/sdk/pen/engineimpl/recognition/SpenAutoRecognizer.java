/*
 * Turns newly drawn pen strokes on a page into recognized shapes and animates the strokes into
 * them. When a touch with no second pointer ends and leaves a stroke as the page's last object,
 * onTouch starts a 600 ms one-shot Timer whose task posts MSG_RECOGNITION back to this Handler;
 * doRecognition posts an immediate request instead. handleMessage takes the strokes added since
 * mLastRecognizedHandle and runs the shape recognizer on them. Inside one history group it
 * replaces the strokes each accepted shape used with stroke versions of those shapes, and it sends
 * animation frames to the Listener. endResult closes that group when the animation ends or is
 * cancelled, or at once through stop(); onTouch does nothing until setPageDoc supplies a page.
 */
package com.samsung.android.sdk.pen.engineimpl.recognition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.Toast;

import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class SpenAutoRecognizer extends Handler {

	private final static String TAG = "SpenAutoRecognizer";  
	
	/**
	 * A recognized object is kept only if its height or width exceeds 70 dp and both stay under
	 * 600 dp.
	 */
	private static final float RECOGNITION_THESHOLD_DP     = 70.0f; //dp   
	private static final float RECOGNITION_THESHOLD_MAX_DP = 600.0f; //dp
	private static final String KEY_STROKE_REGNIZED_SHAPE = "recognized_shape";
	private static final long WAIT_RECOGNITION_TIME = 600; //ms
	private static final long ANIMATION_DURATION = 300;
	
	private Context mContext = null;
	private SpenPageDoc mPageDoc = null;
	private Timer mWaitRecognitionTimer;
	private SpenShapeRecognitionHandler mShapeRecognizer = null;
	private ValueAnimator mAnimator;
	private SpenStrokeAnimation mRecogObjAnimator = null;
	private Listener mListener = null;
	/**
	 * Runtime handle of the newest object already considered; the stroke scan in handleMessage
	 * stops at any handle not above it.
	 */
	private int mLastRecognizedHandle = -1;
	private float mZoomRatio = 0;
	
	/**
	 * mIsRunning is true only while a result animation plays; mWaitingRecog gates delivery of
	 * timer messages.
	 */
	private boolean mIsRunning = false;
	private boolean mWaitingRecog = false;
	/**
	 * Static, so one value is shared by every recognizer instance and is rewritten on each
	 * recognition pass.
	 */
	private static boolean mDoAnimation = true;
	
	public static final int MSG_RECOGNITION = 1;
	public static final int MSG_RECOGNITION_NOW = 2;
	
	//warning 급 애니메이션 배제 될펜 이름들.
	private final static String[] mNoAnimationPen = {"com.samsung.android.sdk.pen.pen.preload.Pencil", "com.samsung.android.sdk.pen.pen.preload.Pencil2", "com.samsung.android.sdk.pen.pen.preload.Pencil3"
		
	};

	/**
	 * onRecognized can veto a result before the page changes, onUpdate receives intermediate
	 * strokes, and onFinish follows animation end, animation cancel or stop().
	 */
	public interface Listener{
		public void onStartAnimation();
		public void onFinish();
		public void onUpdate(ArrayList<SpenObjectBase> recofnizedObjectList);
		public boolean onRecognized(int shapeCount);
	}
	
	
	public SpenAutoRecognizer(Context context, Listener listener){

		mContext = context;
		mListener = listener;
		mIsRunning = false;
		
		if(mShapeRecognizer == null)
			try {
				// If the native library fails to load, only a toast is shown; the recognizer stays
				// null and handleMessage then returns at once.
				mShapeRecognizer = new SpenShapeRecognitionHandler(mContext, 0);
			} catch (UnsatisfiedLinkError e) {
				Toast.makeText(mContext, "Recognition library is not loaded.", Toast.LENGTH_SHORT).show();
			}
		
	}
	
	/**
	 * applyDimension multiplies by the display density, so at density 3.0, 70 dp gives 210 px.
	 */
	private float converToPixel(float dpValue) {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		dpValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
		
		return dpValue;
	}
	
	// A line with more than two segments is treated as a connector
	private boolean isConnector(SpenObjectBase object) {
		if (object.getType() == 8) {
			SpenObjectLine line = (SpenObjectLine) object;
			int segmentCount = line.getPath().getSegment().length;
			
			if(segmentCount > 2)
				return true;
		}
		
		return false;
	}
	
	/**
	 * At density 3.0 the bounds are 210 px and 1800 px: a 250x100 object passes, 100x100 fails on
	 * size and 2000x300 fails on width.
	 */
	private boolean isRecognitionSize(SpenObjectBase object){

		RectF objRect = object.getRect();
		
		float th_dp = RECOGNITION_THESHOLD_DP;
		float th_px = converToPixel(th_dp);
		
		float max_th_dp = RECOGNITION_THESHOLD_MAX_DP;
		float max_th_px = converToPixel(max_th_dp);

		if(	(   th_px < objRect.height() || th_px < objRect.width()) && 
			( objRect.height() <  max_th_px && objRect.width() < max_th_px ) )
			return true;
		else 
			return false;
	}
	
	private boolean isRecognitionSize(ArrayList<SpenObjectStroke> objList){
		// RectF.union takes the first non-empty rect as is, so the empty start rect never pulls
		// the origin into the bounds.
		RectF boundsRect = new RectF();
		
		Iterator<SpenObjectStroke> itorObject = objList.iterator();
		while(itorObject.hasNext())
		{
			SpenObjectStroke object = itorObject.next();
			boundsRect.union(object.getRect());
		}
		
		float th_dp = RECOGNITION_THESHOLD_DP;
		float th_px = converToPixel(th_dp);
		
		if(th_px < boundsRect.height() || th_px < boundsRect.width())
			return true;
		else
			return false;
	}
	
	/**
	 * Cancels any pending wait timer and closes the open history group; setPageDoc and stop() both
	 * rely on this.
	 */
	public void close()
	{
		if (mWaitRecognitionTimer != null) {
			mWaitRecognitionTimer.cancel();
		}
		mWaitRecognitionTimer = null;
		endResult();
	}

	// The animation's end calls only this, so a wait for strokes drawn meanwhile stays pending.
	private void endResult()
	{
		try {
			mPageDoc.stopHistoryGroup();
		} catch (Exception e) {
		}
		mIsRunning = false;
	}
	
	/**
	 * The current page travels in msg.obj so handleMessage can drop the request if the page
	 * changes before it runs.
	 */
	public void doRecognition(){
		Message msg = new Message();
		msg.what = MSG_RECOGNITION_NOW;
		msg.obj = mPageDoc;
		sendMessage(msg);
	}
	
	public float getZoomRatio() {
		return mZoomRatio;
	}
	
    @Override
    public void handleMessage(Message msg) {
    	
    	// An immediate request always proceeds, but a timer message counts only while
    	// mWaitingRecog is still set; a new ACTION_DOWN clears it, which discards a message
    	// already queued.
    	if (msg.what == MSG_RECOGNITION_NOW || mWaitingRecog) {
			
    		if(mShapeRecognizer == null)
    			return;
    		
    		// Drops messages posted for a page that has since been replaced.
    		if (mPageDoc != msg.obj) {
    			return;
    		}
    		
    		ArrayList<SpenObjectBase> objList = null;
    		
    		try{
    			objList = mPageDoc.getObjectList(1);
    		} catch (SpenAlreadyClosedException e) {
    			return;
    		}
			
			ArrayList<SpenObjectStroke> srcList = new ArrayList<SpenObjectStroke>();
			
			SpenObjectBase object;
			
			// Walks from newest to oldest, so srcList index 0 is the newest stroke; the
			// rawStrokeIndex values returned by the recognizer index into this order.
			for (int i = objList.size() - 1; i >= 0; i--) {
				object = objList.get(i);
				
				if (object.getRuntimeHandle() <= mLastRecognizedHandle) {
					break;
				}
				
				srcList.add((SpenObjectStroke) object);
		    }
			
			objList.clear();
			objList = null;
			
			if(srcList.size() == 0)
				return;

			
			// Only the newest stroke's pen decides whether the result is animated.
			mDoAnimation = true;
			for(String strPenName : mNoAnimationPen)
				if(strPenName.equals(srcList.get(0).getPenName()))
				{
					mDoAnimation = false;
					break;
				}
			
			DisplayMetrics disMetrics = mContext.getResources().getDisplayMetrics();
			// The recognizer gets screen ppi scaled to page units: xdpi 400 and ydpi 420 average
			// to 410, and at zoom 2 it receives 205.
			float ppi = (disMetrics.xdpi + disMetrics.ydpi) / 2;
			float zoomRatio = mZoomRatio;
			
			mShapeRecognizer.setPPI(ppi / zoomRatio);
			
			ArrayList<SpenObjectBase> recognitionObjList = mShapeRecognizer.processRecognition(srcList);
			
			if (recognitionObjList == null || recognitionObjList.size() == 0)
				return;
			
			// Every stroke starts with a count of 1, and each kept shape lowers the count of every
			// raw stroke it lists. An unused stroke stays at 1, a stroke used by one shape reaches
			// 0, and a stroke listed by two shapes drops to -1.
			int strokeCount = srcList.size();
			int[] nStrokeUseCount = new int[strokeCount];

			for (int index = 0; index < strokeCount; index++) {
				nStrokeUseCount[index] = 1;
			}

			ArrayList<SpenObjectBase> selectedItemList = new ArrayList<SpenObjectBase>();
			Iterator<SpenObjectBase> itorObject = recognitionObjList.iterator();
			while (itorObject != null && itorObject.hasNext()) {
				
				SpenObjectBase recognizedObject = null;
				recognizedObject = itorObject.next();

				if(isRecognitionSize(recognizedObject) && !isConnector(recognizedObject)) {
					selectedItemList.add(recognizedObject);
					
					byte[] rawStrokeIndexArray = recognizedObject.getExtraDataByteArray("rawStrokeIndex");
					
					if (rawStrokeIndexArray != null) {
						for(int j=0; j<rawStrokeIndexArray.length;++j){
							--nStrokeUseCount[rawStrokeIndexArray[j]];
						}
					}
				}
			} 
			
			if(selectedItemList.size() == 0){
				srcList.clear();
				srcList = null;
				return;
			}
			
			// Returning here leaves the page untouched because no history group has been opened
			// yet.
			if(!mListener.onRecognized(selectedItemList.size()))
			{
				srcList.clear();
				srcList = null;
				return;
			}
			
			// Stroke removal and the appended shapes share one history group. The group is closed
			// in endResult(), either after the animation ends or at once through stop().
			if(mAnimator != null && mAnimator.isRunning()){
				// end() runs onAnimationEnd synchronously, so the previous result's history group
				// is closed before startHistoryGroup opens the new one.
				mAnimator.end();
			}
			mPageDoc.startHistoryGroup();
			for (int i = 0; i < strokeCount; i++) {

				// Only strokes whose count is exactly 0 are removed; strokes at 1 or below 0 stay
				// on the page.
				if (nStrokeUseCount[i] == 0)
					mPageDoc.removeObject(srcList.get(i));
			}

			Log.d(TAG, "CheckedObject:" + selectedItemList.size());
			
			// A new animation object is built on every pass, so the update listener always
			// animates the latest result.
			mRecogObjAnimator = new SpenStrokeAnimation();

			itorObject = selectedItemList.iterator();
			while (itorObject != null && itorObject.hasNext()) {
				
				ArrayList<SpenObjectStroke> rawStrokeList = new ArrayList<SpenObjectStroke>();
				SpenObjectBase drawnObject = itorObject.next();
								
				byte[] rawStrokeIndexArray = drawnObject.getExtraDataByteArray("rawStrokeIndex");
				if (rawStrokeIndexArray != null) {
					for(int j=0; j<rawStrokeIndexArray.length;++j){
						// Gathers the source strokes of this shape so the animation can morph them
						// into the converted shape strokes.
						rawStrokeList.add(srcList.get(rawStrokeIndexArray[j]));
					}
				}
				
				ArrayList<SpenObjectStroke> list = new SpenShapeStrokeConverter().Convert(drawnObject);
				
				// Type 7 objects supply their own shape type, and any other kept object is
				// animated with an arrow type derived from it.
				if(drawnObject.getType() == 7){
					mRecogObjAnimator.add(rawStrokeList, list, ((SpenObjectShape)drawnObject).getShapeType());
				}
				else{
					mRecogObjAnimator.add(rawStrokeList, list, SpenStrokeAnimation.getArrowType(drawnObject));
				}
				
			}

			if(mDoAnimation)
				mListener.onStartAnimation();
			
			// The page receives the final strokes at progress 1 right away; the animator only
			// sends intermediate frames to the listener.
			mPageDoc.appendObjectList(mRecogObjAnimator.getAnimationStroke(1.f));
			
			// The appended strokes are now the newest objects, so recording this handle keeps them
			// out of the next scan.
			mLastRecognizedHandle = mPageDoc.getObject(mPageDoc.getObjectCount(true) - 1).getRuntimeHandle();
			
			if(mDoAnimation){
				// Created once and reused, animating from 0 to 1 over ANIMATION_DURATION ms.
				if(mAnimator == null){
					mAnimator = new ValueAnimator();
					mAnimator.setFloatValues(0, 1);
					mAnimator.setDuration(ANIMATION_DURATION);
					mAnimator.addUpdateListener(mAnimationUpdateListener);
					mAnimator.addListener(mAnimationListener);
				}
				// Restarting a running animator ends it first. That fires onAnimationEnd, which
				// calls onFinish and endResult() for the previous result.
				if(mAnimator.isRunning()){
					mAnimator.end();
				}
				mIsRunning = true;
				mAnimator.start();
			}
			else{
				// Without animation, stop() reports onFinish and closes the history group at once.
				stop();
			}
    	}
    }
    
    private ValueAnimator.AnimatorUpdateListener mAnimationUpdateListener = 
    		  new ValueAnimator.AnimatorUpdateListener()
    		{
    	      @Override
    	      public void onAnimationUpdate(ValueAnimator animation)
    	      {
		          // After close() or stop() clears mIsRunning, the next frame cancels the
		          // animator, and the cancel callback then calls endResult.
		          if (mIsRunning == false) {
		        	  animation.cancel();
		        	  return;
		          }
		          if (animation.isRunning()) {
			          float value = (Float)animation.getAnimatedValue();
			          mListener.onUpdate(mRecogObjAnimator.getAnimationStroke(value));  
		          }
    	      }
    	   };
    	
    private Animator.AnimatorListener mAnimationListener = new Animator.AnimatorListener() {
		
		@Override
		public void onAnimationStart(Animator arg0) {
		}
		
		@Override
		public void onAnimationRepeat(Animator arg0) {
		}
		
		@Override
		public void onAnimationEnd(Animator arg0) {
			// End and cancel both notify the listener and close the history group opened for this
			// result.
			mListener.onFinish();
			endResult();
		}
		
		@Override
		public void onAnimationCancel(Animator arg0) {
			mListener.onFinish();
			endResult();
		}
	};
	
	public boolean isRunning() {
		return mIsRunning;
	}
	
	/**
	 * Only a single-pointer gesture schedules recognition; an extra pointer sets mWaitingRecog,
	 * which blocks scheduling on the later up event.
	 */
	public void onTouch(MotionEvent event, int toolType) {
		if (mPageDoc != null) {
			final int action = event.getActionMasked();
			
			if (action == MotionEvent.ACTION_DOWN) {
				if (mWaitRecognitionTimer != null) {
					mWaitRecognitionTimer.cancel();
					mWaitRecognitionTimer = null;
				}
				mWaitingRecog = false;
			} else if (action == MotionEvent.ACTION_POINTER_DOWN) {
				mWaitingRecog = true;
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				if (!mWaitingRecog) {
					int objectCount = mPageDoc.getObjectCount(true);
					if (objectCount > 0) {
						// Waits only when the page's last object is of type 1, the same type
						// handleMessage reads as strokes.
						if (mPageDoc.getObject(objectCount - 1).getType() == 1) {
							mWaitingRecog = true;
							if (mWaitRecognitionTimer != null) {
								mWaitRecognitionTimer = new Timer();
							}
							mWaitRecognitionTimer = new Timer();
							TimerTask timerTask = new TimerTask() {
								public void run() {
									Message msg = new Message();
									msg.what = MSG_RECOGNITION;
									msg.obj = mPageDoc;
									sendMessage(msg);
								}
							};
							// The task runs on the Timer thread, and sendMessage hands the work to
							// this Handler's looper thread.
							mWaitRecognitionTimer.schedule(timerTask, WAIT_RECOGNITION_TIME);
						}
					} else {
						Log.d(TAG, "PageDoc is empty");
					}
				}
			}
		}
	}
	
	/**
	 * Changing pages ends the work on the old page. Existing objects on the new page are marked as
	 * already seen, so only strokes drawn after this call are recognized.
	 */
	public void setPageDoc(SpenPageDoc pageDoc) {
		if (mPageDoc != null && mPageDoc != pageDoc) {
			close();
		}
		mPageDoc = pageDoc;
		if (mPageDoc != null && mPageDoc.getObjectCount(true) > 0) {
			mLastRecognizedHandle = mPageDoc.getObject(mPageDoc.getObjectCount(true) - 1).getRuntimeHandle();
		}
		mIsRunning = false;
	}
	
	/**
	 * This value divides the ppi passed to the recognizer in handleMessage.
	 */
	public void setZoomRatio(float zoom) {
		mZoomRatio = zoom;
	}
	
	/**
	 * Notifies the listener first, then cancels the timer and closes the history group through
	 * close().
	 */
	public void stop()
	{
		mListener.onFinish();
		close();
	}
}
