package com.samsung.android.sdk.pen.engine;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.document.textspan.SpenHyperTextSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenHwuiHandler;
import java.util.ArrayList;

// Infinity canvas view
class SpenInfinityInView implements SpenInViewHWUIInterface,
		Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

	private Context mContext = null;
	private Handler mUpdateHandler = null;
	private Handler mActionLinkHandler = null;
	private Runnable mActionLinkRunnable;
	private SpenActionLink mActionLink;

	// Listener
	private SpenPageEffectListener mPageEffectListener = null;
	private SpenHyperTextListener mHyperTextListener = null;
	private SpenReplayListener mReplayListener = null;
	private SpenLayeredReplayListener mLayeredReplayListener = null;
	private SpenSetPageDocListener mSpenSetPageDocListener = null;
	private SpenActionLinkListener mActionLinkListener = null;
	private SpenHoverPointerIconWrapper mHoverPointer = null;
	private SpenPageDoc mPageDoc = null;
	private boolean mIsStrokeDrawing;

	//for link preview
	private long mHoverEnterTime;
	private SpenHyperTextSpan mHoverSpan;
	private SpenTextMeasure mTextMeasure;

	// Control
	private SpenControlBase mControl = null;

	// Ratio
	private float mDeltaX = 0;
	private float mDeltaY = 0;
	private float mRatio;
	private float mMaxDeltaX = 0;
	private float mMaxDeltaY = 0;
	private int mRatioBitmapWidth = 0;
	private int mRatioBitmapHeight = 0;
	private int mRtoBmpItstScrWidth = 0;
	private int mRtoBmpItstScrHeight = 0;

	// Stretch
	private boolean mIsStretch;
	private int mStretchWidth;
	private int mStretchHeight;
	private float mStretchXRatio;
	private float mStretchYRatio;

	// Display
	private DisplayInfo mDisplayInfo;

	// Size
	private int mBitmapWidth = 0;
	private int mBitmapHeight = 0;
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;
	private int mScreenStartX = 0;
	private int mScreenStartY = 0;

	// Native Interface
	private long nativeCanvas;
	private SpenNotePad mNotePad;
	private View mView;
	private ViewGroup mParentLayout;
	private SpenColorPickerListener mColorPickerListener = null;
	private int mScreenOrientation;
	private SpenGLImageAnimation mImageAnimation;


	private class ActionLinkSelectListener implements SpenActionLink.SelectListener {
		@Override
		public void onSelect(int _linkType) {
			Native_onActionLinkSelected(nativeCanvas, _linkType);
		}
	}

	private void getVariableForOnUpdateCanvas() {
		if (nativeCanvas == 0) {
			return;
		}

		// Recalculate DeltaX and DeltaY if it is out of screen.
		if (mIsStretch) {
			// Pan limit is how far the left edge can move before the scaled content's right edge
			// meets the screen edge. With stretch, the width is taken in stretched units and then
			// mapped back to bitmap units through the stretch ratio.
			mMaxDeltaX = (mStretchWidth - mScreenWidth / mRatio) / mStretchXRatio;
		} else {
			// Example: a bitmap 2000 wide, a screen 1080 wide and a ratio of 2 give 2000 - 540 =
			// 1460 as the largest DeltaX.
			mMaxDeltaX = mBitmapWidth - mScreenWidth / mRatio;
		}
		// When the zoomed content is narrower than the screen, the limit would be negative, so it
		// is pinned at zero and no horizontal pan is allowed.
		if (mMaxDeltaX < 0) {
			mMaxDeltaX = 0;
		}
		if (mDeltaX > mMaxDeltaX) {
			mDeltaX = mMaxDeltaX;
		}

		// A positive maximum height replaces the bitmap-derived vertical limit, which lets the
		// infinity canvas scroll past the current bitmap bottom. It is truncated to a whole
		// number.
		if (getMaxHeight() > 0) {
			mMaxDeltaY = (int)getMaxHeight();
		} else {
			if (mIsStretch) {
				mMaxDeltaY = (mStretchHeight - mScreenHeight / mRatio) / mStretchYRatio;
			} else {
				mMaxDeltaY = mBitmapHeight - mScreenHeight / mRatio;
			}
		}
		if (mMaxDeltaY < 0) {
			mMaxDeltaY = 0;
		}
		if (mDeltaY > mMaxDeltaY) {
			mDeltaY = mMaxDeltaY;
		}

		if (mIsStretch) {
			// This is the on-screen size of the content. It is used below to center content that
			// is smaller than the screen.
			mRatioBitmapWidth = (int) (mBitmapWidth * mRatio * mStretchXRatio);
			mRatioBitmapHeight = (int) (mBitmapHeight * mRatio * mStretchYRatio);
		} else {
			mRatioBitmapWidth = (int) (mBitmapWidth * mRatio);
			mRatioBitmapHeight = (int) (mBitmapHeight * mRatio);
		}

		// The visible content size is the smaller of the scaled content and the screen, per axis.
		mRtoBmpItstScrWidth = mRatioBitmapWidth < mScreenWidth ? mRatioBitmapWidth : mScreenWidth;
		mRtoBmpItstScrHeight = mRatioBitmapHeight < mScreenHeight ? mRatioBitmapHeight : mScreenHeight;

		// Content narrower than the screen is centered horizontally. Example: screen 1080 and
		// content 800 give a start X of 140.
		mScreenStartX = (int) ((mScreenWidth - mRtoBmpItstScrWidth) / 2.0f);
		// Vertical centering is only applied when a note pad exists and is disabled. Otherwise the
		// start Y keeps its previous value.
		if (mNotePad != null && !mNotePad.isEnabled()) {
			mScreenStartY = (int) ((mScreenHeight - mRtoBmpItstScrHeight) / 2.0f);
		}
	}

	/**
	 * Checks whether S Pen is supported.<br>
	 * Applications must call this method to know whether S Pen is supported before using Pen SDK.
	 * @return Whether the device supports S Pen.
	 */
	public static boolean isSupported()
	{
		return SpenHwuiHandler.isHWUISupported() &&
				Native_isSupported();
	}	

	private void onProgressChanged(int ratio, int page) {
		if (mReplayListener != null) {
			mReplayListener.onProgressChanged(ratio, page);
		}
	}

	/**
	 * The plain replay listener receives the same progress without the layer count, so both kinds
	 * of listener can be set at once.
	 */
	private void onProgressChanged(int ratio, int layerCount, int page) {
		if (mReplayListener != null) {
			mReplayListener.onProgressChanged(ratio, page);
		}
		if (mLayeredReplayListener != null) {
			mLayeredReplayListener.onProgressChanged(ratio, layerCount, page);
		}
	}

	private void onCompleted() {
		Log.d("SpenInfinityInView", "Replay onCompleted");
		if (mReplayListener != null) {
			mReplayListener.onCompleted();
		}
		if (mLayeredReplayListener != null) {
			mLayeredReplayListener.onCompleted();
		}
	}

	private void onPageDocCompleted(int resultIfError) {
		Log.d("SpenInfinityInView", "onPageDocCompleted");
		if (mSpenSetPageDocListener != null) {
			mSpenSetPageDocListener.onCompleted(mPageDoc);
		}
	}

	private void onHyperText(String url, int position, int index) {
		if (mHyperTextListener == null || mPageDoc == null) {
			return;
		}

		SpenObjectBase URLTextBox = mPageDoc.getObjectByRuntimeHandle(index);
		// Type 2 is passed through directly as a text box. Type 7 is treated as a shape, and its
		// text, spans and paragraphs are copied into a detached text box. Any other type sends no
		// callback.
		if (URLTextBox.getType() == 2) {
			mHyperTextListener.onSelected(url, position, (SpenObjectTextBox) URLTextBox);
		} else if (URLTextBox.getType() == 7) {
			// Pass the shape's text to the listener as a text box
			SpenObjectTextBox textBox = new SpenObjectTextBox(false);
			((SpenObjectTextBox) textBox).setText(((SpenObjectShape)URLTextBox).getText());
			((SpenObjectTextBox) textBox).setTextSpan(((SpenObjectShape)URLTextBox).getTextSpan());
			((SpenObjectTextBox) textBox).setTextParagraph(((SpenObjectShape)URLTextBox).getTextParagraph());
			mHyperTextListener.onSelected(url, position, textBox);
		}
	}

	private void onNotifyImageAnimation(int id, int left, int top, int right, int bottom){
		Log.d("SpenInfinityInView", "onNotifyImageAnimation=" + id + " left="+left+" top="+top+" right="+right+" bottom="+bottom);
		Rect draw_rect = new Rect(left, top, right, bottom);
		if(id == 1) {
			try {
				mImageAnimation.startAnimation(draw_rect);
			} catch (Exception e) {
				Log.d("SpenInfinityInView", "onNotifyImageAnimation="+e.getMessage());
			}
		}
	}

	private void onColorPickerChanged(int x, int y, int color) {
		Log.d("SpenInfinityInView", "onColorPickerChanged color" + color);
		if (mColorPickerListener != null) {
			if (mControl != null && (mControl instanceof SpenTextBoxInterface)) {
				// Blend the control's pixel over the picked color, unless the pixel is 0x00.
				int colorplane_color = mControl.getPixel((mScreenStartX + x), (mScreenStartY + y));
				if (colorplane_color != 0) {
					// Standard source-over blend onto an opaque color. Example: a pixel with alpha
					// 128 weights its own channels by about 0.5 and the picked color by about 0.5.
					// The result always has an alpha of 255.
					float alpha_a = ((float) Color.alpha(colorplane_color)) / 255;
					float alpha_b = 1 - alpha_a;

					int red = (int) (Color.red(colorplane_color) * alpha_a + Color.red(color) * alpha_b);
					int green = (int) (Color.green(colorplane_color) * alpha_a + Color.green(color) * alpha_b);
					int blue = (int) (Color.blue(colorplane_color) * alpha_a + Color.blue(color) * alpha_b);

					color = Color.argb(255, red, green, blue);
				}
			}
			mColorPickerListener.onChanged(color, x, y);
		}
	}

	private void onActionLink(int id, ArrayList<SpenObjectBase> objects, String url, int startIndex, int endIndex) {
		Log.d("SpenInfinityInView", "onActionLink, id:" + id + ", type:" + startIndex + ", hyperText:" + url);

		// A second report for the link that is already shown is ignored, so its auto-close timer
		// is not restarted.
		if (mActionLink != null && mActionLink.getmActionLinkId() == id) {
			Log.d("SpenInfinityInView", "ActionLink is already enabled");
			return;
		}
		closeActionLink();

		SpenActionLink actionLink = new SpenActionLink(this.mContext, this.mPageDoc);
		actionLink.setObject(objects);
		actionLink.setActionLinkInfo(id, startIndex, url, endIndex);
		actionLink.setActionLinkListener(mActionLinkListener);
		actionLink.setActionLinkSelectListener(new ActionLinkSelectListener());
		setActionLink(actionLink);

		// The pending close from the previous link must be cancelled before the new one is
		// scheduled, or it would close the new link early.
		if (this.mActionLinkHandler != null) {
			this.mActionLinkHandler.removeCallbacks(mActionLinkRunnable);
		}
		mActionLinkRunnable = new Runnable() {
			public void run() {
				closeActionLink();
			}
		};
		this.mActionLinkHandler = new Handler();
		// The link closes itself after 3 seconds. The Handler is bound to the calling thread's
		// looper.
		this.mActionLinkHandler.postDelayed(mActionLinkRunnable, 3000);
	}

	private boolean onHoverHyperText(MotionEvent spenEvent) {
		if (spenEvent == null || nativeCanvas == 0
				||mPageDoc == null || !mPageDoc.isValid() || mView == null
				|| mHoverPointer == null || mParentLayout == null) {
			return false;
		}

		int action = spenEvent.getActionMasked();
		if (action == MotionEvent.ACTION_HOVER_EXIT) {
			resetVariableForHoverHyperText();
			return false;
		}

		// The hover exit above resets state even when link preview is disabled, so a preview that
		// was already shown still gets cleared.
		if (!SpenEngineUtil.isLinkPreviewEnabled(mContext,spenEvent.getToolType(0))){
			return false;
		}

		if (action == MotionEvent.ACTION_HOVER_MOVE) {
			float offsetX = -mScreenStartX;
			float offsetY = -mScreenStartY;
			// This modifies the caller's event in place to remove the screen start offset before
			// it is converted to canvas coordinates.
			spenEvent.offsetLocation(offsetX, offsetY);

			RectF relativeRect = new RectF(0, 0, spenEvent.getX(), spenEvent.getY());
			// Only the right and bottom of the rect carry the pointer. The zero corner just keeps
			// the conversion call shape.
			SpenEngineUtil.absoluteCoordinate(relativeRect, relativeRect, mDeltaX, mDeltaY, mRatio);
			PointF point = new PointF(relativeRect.right, relativeRect.bottom);

			// Find the top object which is SpenObjectTextBox at specific position
			SpenObjectTextBox textBox = null;
			if(mPageDoc != null) {
				textBox = (SpenObjectTextBox) mPageDoc.findTopObjectAtPosition(2, point.x, point.y);
			}
			if (textBox == null || !textBox.isSelectable() || !textBox.isVisible()) {
				resetVariableForHoverHyperText();
				return false;
			}

			if (mControl != null && (mControl instanceof SpenTextBoxInterface)) {
				SpenTextBoxInterface textEditBox = (SpenTextBoxInterface) mControl;
				// No preview is shown over the text box currently being edited, since hovering
				// there belongs to the editor.
				if (mControl.getObjectBase().equals(textBox) && textEditBox.isEditable()) {
					resetVariableForHoverHyperText();
					return false;
				}
			}

			if (textBox.getText() == null) {
				resetVariableForHoverHyperText();
				return false;
			}
			int textLength = textBox.getText().length();
			if (textLength <= 0) {
				resetVariableForHoverHyperText();
				return false;
			}

			// Rotate the point back into the text box's unrotated space.
			PointF originPoint = new PointF(point.x, point.y);
			float rotateAngle = textBox.getRotation();
			RectF objectRotateRect = textBox.getDrawnRect();
			RectF objectRect = textBox.getRect();
			if(rotateAngle != 0)
			{
				// Rotating by 360 minus the object angle undoes the object's rotation about the
				// drawn rect's center. The point can then be tested against the unrotated
				// character rects measured relative to the object's top-left.
				double angle = (360.0f - rotateAngle) / 180.0 * Math.PI;
				double sinAngle = Math.sin(angle);
				double cosAngle = Math.cos(angle);
				double xDP = originPoint.x - objectRotateRect.centerX();
				double yDP = originPoint.y - objectRotateRect.centerY();
				originPoint.x = (float) (xDP * cosAngle - yDP * sinAngle)	+ objectRotateRect.centerX();
				originPoint.y = (float) (xDP * sinAngle + yDP * cosAngle)	+ objectRotateRect.centerY();
			}

			originPoint.offset(-objectRect.left, -objectRect.top);
			// The textRect is the relative region  which compared to top side of view.
			RectF textRect = null;
			int startOffset = -1;
			int endOffset = -1;
			if (mTextMeasure == null) {
				mTextMeasure = new SpenTextMeasure();
			}
			mTextMeasure.setObjectText(textBox);
			// This is a linear scan over every character. The first rect containing the point
			// wins.
			for (int i = 0; i < textLength; i++) {
				textRect = mTextMeasure.getTextRect(i);
				if (textRect != null && textRect.contains(originPoint.x, originPoint.y)) {
					startOffset = i;
					endOffset = i;
					break;
				}
			}
			if (startOffset < 0 || startOffset >= textLength) {
				resetVariableForHoverHyperText();
				return false;
			}

			ArrayList<SpenTextSpanBase> textSpanList = textBox.findTextSpan(startOffset, endOffset);
			if (textSpanList == null) {
				resetVariableForHoverHyperText();
				return false;
			}

			SpenHyperTextSpan hyperTextSpan = null;
			for (int i = 0; i < textSpanList.size(); i++) {
				SpenTextSpanBase textSpan = textSpanList.get(i);
				if (textSpan != null && (textSpan instanceof SpenHyperTextSpan)
						&& ((SpenHyperTextSpan) textSpan).getHyperTextType() == 3) {
					hyperTextSpan = (SpenHyperTextSpan) textSpan;
					break;
				}
			}
			if (hyperTextSpan == null) {
				resetVariableForHoverHyperText();
				return false;
			}

			// Index of the hovered character
			int hoverOffset = startOffset;
			startOffset = 0;
			// Span bounds are clamped to the text, so a negative start or an end past the text
			// length cannot make substring throw.
			if (hyperTextSpan.getStart() > 0) {
				startOffset = hyperTextSpan.getStart();
			}
			endOffset = textLength;
			if (hyperTextSpan.getEnd() <= endOffset) {
				endOffset = hyperTextSpan.getEnd();
			}

			String hermesText = textBox.getText().substring(startOffset, endOffset);

			if (hermesText == null || hermesText.length() <= 0) {
				resetVariableForHoverHyperText();
				return false;
			}

			if (mHoverSpan != null) {
				// Hovering inside the span already previewed changes nothing and returns false,
				// without refreshing the preview.
				if (startOffset == mHoverSpan.getStart() && endOffset == mHoverSpan.getEnd()) {
					return false;
				}
			}

			// Preview timing works in two steps. The first move starts a timer and shows the
			// "more" icon, and a later move after 300 ms shows the preview. Setting the enter time
			// to -1 afterwards stops later moves from firing again until a reset.
			if (mHoverEnterTime > 0) {
				long durationTime = System.currentTimeMillis() - mHoverEnterTime;
				if (durationTime > 300) {
					// Dismiss the hermes in case of previous span existed
					if (mHoverSpan != null) {
						SpenEngineUtil.dismissHermes(mContext);
					}

					mHoverEnterTime = -1;
					mHoverSpan = hyperTextSpan;

					// Convert the text coordinate to view coordinate.
					RectF hermesRect = mTextMeasure.getTextRect(hoverOffset);
					if (hermesRect == null) {
						resetVariableForHoverHyperText();
						return false;
					}

					hermesRect.offset(objectRect.left, objectRect.top);
					// Both rects go back from canvas space to view space. The object rect is
					// needed in view space as the rotation pivot.
					SpenEngineUtil.relativeCoordinate(hermesRect, hermesRect, mDeltaX, mDeltaY, mRatio);
					SpenEngineUtil.relativeCoordinate(objectRect, objectRect, mDeltaX, mDeltaY, mRatio);
					hermesRect.offset(mScreenStartX, mScreenStartY);
					objectRect.offset(mScreenStartX, mScreenStartY);

					if (rotateAngle != 0)
					{
						Matrix rotateMatrix = new Matrix();
						rotateMatrix.reset();
						rotateMatrix.setRotate(rotateAngle, objectRect.centerX(), objectRect.centerY());
						rotateMatrix.mapRect(hermesRect);
					}

					Rect visibleRect = new Rect();
					// Offset by the view's position on screen.
					mView.getGlobalVisibleRect(visibleRect);
					hermesRect.offset(visibleRect.left, visibleRect.top);
					// Intersect the hermesRect with the screen size region.
					// Set up as the screen orientation during translation of
					// display info screen width and height.
					RectF screen_rect = new RectF(0, 0, mDisplayInfo.width, mDisplayInfo.height);
				    // The display size is swapped for landscape, so the clip region matches the
				    // rotated screen.
				    if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				    		|| mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
				    	screen_rect = new RectF(0, 0, mDisplayInfo.height, mDisplayInfo.width);
				    }
					hermesRect.intersect(screen_rect);

					// Use the raw pointer x as the left and right of the rect.
					int realMouseX = (int) spenEvent.getRawX();
					// The preview anchor is narrowed to a one-pixel column at the raw pointer X,
					// keeping the line's vertical extent.
					hermesRect.left = realMouseX;
					hermesRect.right = realMouseX + 1;
					Rect tempRect = new Rect((int) hermesRect.left, (int) hermesRect.top, (int) hermesRect.right, (int) hermesRect.bottom);
					SpenEngineUtil.showHermes(mContext, hermesText, tempRect);
				}
			} else {
				mHoverEnterTime = System.currentTimeMillis();
				if (mHoverPointer != null) {
					// Show the "more" hover icon.
					mHoverPointer.setSpenIconMore(true);
				}
			}
			return true;
		}
		return false;
	}

	private void onEndDrawStroke() {
		Log.d("SpenInfinityInView", "onEndDrawStroke - mIsStrokeDrawing:false");
		mIsStrokeDrawing = false;
	}

	//used by PageEffect
	private void onPageAnimationEnd() {
		if (nativeCanvas == 0 || mView == null || mUpdateHandler == null) {
			return;
		}

		// Finish the page animation on the update handler's thread.
		mUpdateHandler.post(new Runnable() {
			public void run() {
				if(nativeCanvas == 0 ) {
					Log.w("SpenInfinityInView","in animation mUpdateHandler.post() nativeCanvas == 0");
					return;
				}

				if (mPageEffectListener != null) {
					mPageEffectListener.onFinish();
				}

				// The order matters here. Animation is stopped natively, then the note pad is
				// refreshed, and only then is the screen redrawn.
				Native_onPageAnimationStop(nativeCanvas);
				updateNotepad();
				Native_updateScreen(nativeCanvas);
				Log.i("SpenInfinityInView", "animation onFinish page turn call");
			}
		});
	}
}
