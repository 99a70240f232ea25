package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenControlUtil;
import com.samsung.android.spen.R;
import com.samsung.android.spr.drawable.Spr;

import java.util.ArrayList;

public class SpenActionLink extends SpenControlBase {
	private static final String TAG = "SpenActionLink";

	/**
	 * Indexed directly by link type: index 0 is the shared background and indices 1 to 5 match the
	 * LINK_TYPE_* constants, so LINK_TYPE_WEB (5) selects the last entry. Reordering either this
	 * array or the constants breaks the mapping.
	 */
	private static int ResourceID[] = {
		R.drawable.note_handwriting_actionlink_ic_bg,
		R.drawable.note_handwriting_actionlink_ic_calculator,
		R.drawable.note_handwriting_actionlink_ic_call,
		R.drawable.note_handwriting_actionlink_ic_msg,
		R.drawable.note_handwriting_actionlink_ic_shape,
		R.drawable.note_handwriting_actionlink_ic_web
	};

	private ObjectGroup mObject;
	private boolean mIsGrouped;

	private Bitmap mDrawingBitmap = null;
	private Bitmap mIconBitmap = null;

	private Context mContext;
	private RectF mIconRect;
	private final DisplayMetrics mLocalDisplayMetrics;

	private int mActionLinkType;
	private String mActionLinkText;
	private int mDatetime;
	private int mActionLinkId;

	private Drawable mBgDrawable;
	private Drawable mActionLinkIconDrawable;

	private int ICON_SIZE = 29;

	// link type
	public static final int LINK_TYPE_CALCULATOR    = 1;
	public static final int LINK_TYPE_CALL          = 2;
	public static final int LINK_TYPE_MSG           = 3;
	public static final int LINK_TYPE_SHAPE         = 4;
	public static final int LINK_TYPE_WEB           = 5;

	private SpenActionLinkListener mActionLinkListener;
	private SelectListener mSelectListener;

	public interface SelectListener {
		 void onSelect(int actionlinkId);
	}
	/**
	 * This inner class provides functionalities to process multiple objects which are selected by user.
	 */
	private class ObjectGroup extends SpenObjectBase {
		private float mRotation;
		private float mBoundRectWidth;
		private float mBoundRectHeight;
		private ArrayList<SpenObjectBase> mObjectList;
		private RectF mUnionRect;
		private final PointF mDeltaPoint;

		/**
		 * Constructor
		 */
		public ObjectGroup() {
			super(4);
			mRotation = 0.f;
			mBoundRectWidth = 0.f;
			mBoundRectHeight = 0.f;
			mObjectList = null;
			mUnionRect = null;
			mDeltaPoint = new PointF();
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 * @hide
		 */
		@Override
		public void copy(SpenObjectBase obj) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public int getRuntimeHandle() {
			return -1;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public boolean isChanged() {
			return true;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void clearChangedFlag() {
			// Do nothing
		}

		/**
		 * Gets the rectangle that includes all objects in the list.
		 * @return RectF An absolute RectF of the object group.
		 */
		@Override
		public RectF getRect() {
			// The cached union rectangle is reused while a touch is in progress or while the group
			// is rotated. Recomputing it from rotated children would grow the box to their
			// axis-aligned bounds and make it drift. It is rebuilt from the children only when
			// there is no touch state (-1) and the rotation is effectively zero.
			if ((mUnionRect != null) && (getTouchState() != -1 || Math.abs(mRotation - 0.f) >= 0.0001f)) {
				RectF absRectF = new RectF();
				absoluteCoordinate(absRectF, mUnionRect, SpenActionLink.this.getCoodinateInfo());
				return absRectF;
			}

			// Each child contributes the axis-aligned box of its rotated rectangle, so a rotated
			// child widens the union to its rotated corners.
			mUnionRect = new RectF();
			int size = mObjectList.size();
			for (int i = 0; i < size; i++) {
				RectF rf = mObjectList.get(i).getRect();
				float rotate = mObjectList.get(i).getRotation();
				if (rf != null) {
					mUnionRect.union(getBoundBoxObject(rf, rotate));
				}
			}

			// Calculate the offset between the center point of the bound rectangle and the center point of the first object.
			RectF rf = mObjectList.get(0).getRect();
			RectF refRect = new RectF();
			relativeCoordinate(refRect, rf, SpenActionLink.this.getCoodinateInfo());

			mDeltaPoint.x = mUnionRect.centerX() - refRect.centerX();
			mDeltaPoint.y = mUnionRect.centerY() - refRect.centerY();
			// The offset and size are stored divided by the zoom ratio, so they stay valid when
			// the zoom changes. For example, a 200 px union at zoom 2 is stored as 100. onZoom and
			// onSizeChanged multiply it back, giving 300 px at zoom 3.
			mDeltaPoint.x = mDeltaPoint.x / SpenActionLink.this.getCoodinateInfo().zoomRatio;
			mDeltaPoint.y = mDeltaPoint.y / SpenActionLink.this.getCoodinateInfo().zoomRatio;
			mBoundRectWidth = mUnionRect.width();
			mBoundRectHeight = mUnionRect.height();
			mBoundRectWidth = mBoundRectWidth / SpenActionLink.this.getCoodinateInfo().zoomRatio;
			mBoundRectHeight = mBoundRectHeight / SpenActionLink.this.getCoodinateInfo().zoomRatio;
			RectF absRectF = new RectF();
			absoluteCoordinate(absRectF, mUnionRect, SpenActionLink.this.getCoodinateInfo());
			return absRectF;
		}

		/**
		 * Sets the rectangle that includes all objects in the list.
		 * <p>And modifies the rectangle of all objects included in the object group.</p>
		 * @param rect
		 *   An absolute RectF of the object group to be resized.
		 * @param withoutHistory
		 *   A value indicating whether to process the history.
		 */
		@Override
		public void setRect(RectF rect, boolean withoutHistory) {
			// A zero-width or zero-height target is ignored. It would make the scale ratios below
			// zero and collapse every child.
			if (rect.right == rect.left || rect.bottom == rect.top) {
				return;
			}

			resetCoordinateInfo();
			RectF oldFrameRect = getRect();
			RectF oldRelRect = new RectF();
			relativeCoordinate(oldRelRect, oldFrameRect, SpenActionLink.this.getCoodinateInfo());

			RectF newRectF = new RectF(rect.left, rect.top, rect.right, rect.bottom);
			RectF relativeRectF = new RectF();
			relativeCoordinate(relativeRectF, newRectF, SpenActionLink.this.getCoodinateInfo());

			// Compared with a tolerance in relative coordinates, so float noise from the
			// absolute-to-relative conversion does not start a resize.
			if (Math.abs(relativeRectF.left - oldRelRect.left) < 0.0001f &&
					Math.abs(relativeRectF.top - oldRelRect.top) < 0.0001f &&
					Math.abs(relativeRectF.right - oldRelRect.right) < 0.0001f &&
					Math.abs(relativeRectF.bottom - oldRelRect.bottom) < 0.0001f) {
				return;
			}

			// This is a resize only when the size changed. A pure move keeps the stored offset and
			// bound size from the last resize.
			boolean bResize = (Math.abs(relativeRectF.width() - oldRelRect.width()) > 0.0001f) ||
						(Math.abs(relativeRectF.height() - oldRelRect.height()) > 0.0001f);

			// if the value of flip is true, we reverse an area in vertical or horizon axis.
			boolean bVFlip = false;
			boolean bHFlip = false;
			// A left edge past the right edge means the user dragged a handle across the opposite
			// side. The rectangle is normalized here and the mirroring is applied to each child
			// below.
			if (relativeRectF.left > relativeRectF.right) {
				float temp = relativeRectF.left;
				relativeRectF.left = relativeRectF.right;
				relativeRectF.right = temp;
				bHFlip = true;
			}

			if (relativeRectF.top > relativeRectF.bottom) {
				float temp = relativeRectF.top;
				relativeRectF.top = relativeRectF.bottom;
				relativeRectF.bottom = temp;
				bVFlip = true;
			}

			// Exact comparison after normalization: a rectangle that only became equal by swapping
			// edges still counts as a change because a flip flag is set.
			if (oldRelRect.left == relativeRectF.left
				&& oldRelRect.top == relativeRectF.top
				&& oldRelRect.right == relativeRectF.right
				&& oldRelRect.bottom == relativeRectF.bottom
				&& !bVFlip && !bHFlip)
				return;

			// Perform the object resize by notifying the bound rectangle of change.
			if (!withoutHistory) {
				// Ratios stay 0 if the old group had zero width or height, to avoid dividing by
				// zero.
				float ratioWidth = 0;
				if (oldRelRect.right - oldRelRect.left != 0)
					ratioWidth = relativeRectF.width() / (oldRelRect.right - oldRelRect.left);
				float ratioHeight = 0;
				if (oldRelRect.bottom - oldRelRect.top != 0)
					ratioHeight = relativeRectF.height() / (oldRelRect.bottom - oldRelRect.top);

				RectF objectOldRect = new RectF();
				int size = mObjectList.size();
				for (int i = 0; i < size; i++) {
					SpenObjectBase obj = mObjectList.get(i);
					RectF obrect = obj.getRect();
					relativeCoordinate(objectOldRect, obrect, SpenActionLink.this.getCoodinateInfo());
					// Each child keeps its position and size proportional to the group. For
					// example, scaling a group from 100 to 200 wide moves a child at offset 10 to
					// offset 20 and doubles its width.
					float objectLeft = objectOldRect.left - oldRelRect.left;
					float objectTop = objectOldRect.top - oldRelRect.top;
					float objectWidth = objectOldRect.right - objectOldRect.left;
					float objectHeight = objectOldRect.bottom - objectOldRect.top;
					float left = objectLeft * ratioWidth;
					float top = objectTop * ratioHeight;
					float width = objectWidth * ratioWidth;
					float height = objectHeight * ratioHeight;

					// Children with resize option 2 keep their original size and only have their
					// offset scaled.
					if (obj.getResizeOption() == 2) {
						width = objectWidth;
						height = objectHeight;
					}

					// Mirrors the child inside the new group. In a group 100 wide, a child at left
					// 10 with width 20 moves to left 70.
					if (bHFlip) {
						left = relativeRectF.width() - left - width;
					}
					if (bVFlip) {
						top = relativeRectF.height() - top - height;
					}

					objectOldRect.left = left + relativeRectF.left;
					objectOldRect.top = top + relativeRectF.top;
					objectOldRect.right = objectOldRect.left + width;
					objectOldRect.bottom = objectOldRect.top + height;

					// The child's own edges are swapped back after a flip, so the child receives
					// an inverted rectangle and flips itself as well as moving.
					if(bVFlip) {
						float temp = objectOldRect.bottom;
						objectOldRect.bottom = objectOldRect.top;
						objectOldRect.top = temp;
					}
					if(bHFlip) {
						float temp = objectOldRect.right;
						objectOldRect.right = objectOldRect.left;
						objectOldRect.left = temp;
					}

					RectF absRect = new RectF();
					absoluteCoordinate(absRect, objectOldRect, SpenActionLink.this.getCoodinateInfo());

					// Connection mode is turned off for object types 8, 7, 2 and 3 while each
					// child is moved. It is turned back on only after every child has its new
					// rectangle, so connections are processed once against final positions, not
					// midway through the loop.
					if (obj.getType() == 8
						|| obj.getType() == 7
						|| obj.getType() == 2
						|| obj.getType() == 3) {
						SpenControlUtil.setConnectionMode(obj, false);
					}

					obj.setRect(absRect, withoutHistory);
				}

				// set process of connection line
				for (int i = 0; i < size; i++) {
					SpenObjectBase obj = mObjectList.get(i);
					if (obj.getType() == 8
						|| obj.getType() == 7
						|| obj.getType() == 2
						|| obj.getType() == 3) {
						SpenControlUtil.setConnectionMode(obj, true);
					}
				}

			}

			// The union rectangle is kept in relative coordinates. That is what getRect converts
			// back to absolute coordinates.
			mUnionRect.set(relativeRectF);

			if (bResize) {
				RectF refRectF = mObjectList.get(0).getRect();
				RectF refRelativeRectF = new RectF();
				relativeCoordinate(refRelativeRectF, refRectF, SpenActionLink.this.getCoodinateInfo());

				mDeltaPoint.x = mUnionRect.centerX() - refRelativeRectF.centerX();
				mDeltaPoint.y = mUnionRect.centerY() - refRelativeRectF.centerY();
				mDeltaPoint.x = mDeltaPoint.x / SpenActionLink.this.getCoodinateInfo().zoomRatio;
				mDeltaPoint.y = mDeltaPoint.y / SpenActionLink.this.getCoodinateInfo().zoomRatio;
				mBoundRectWidth = mUnionRect.width();
				mBoundRectHeight = mUnionRect.height();
				mBoundRectWidth = mBoundRectWidth / SpenActionLink.this.getCoodinateInfo().zoomRatio;
				mBoundRectHeight = mBoundRectHeight / SpenActionLink.this.getCoodinateInfo().zoomRatio;
			}

			// History for the group itself is always recorded (false is passed), whatever the
			// children received.
			super.setRect(mUnionRect, false);
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public int getResizeOption() {
			// The group cannot be resized freely if either the group itself or any one child has
			// resize option 2.
			if (super.getResizeOption() == 2) {
				return 2;
			} else {
				int size = mObjectList.size();
				for (int i = 0; i < size; i++) {
					SpenObjectBase obj = mObjectList.get(i);
					if (obj.getResizeOption() == 2) {
						return 2;
					}
				}
				return 1;
			}
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void setResizeOption(int resizeOption) {
			super.setResizeOption(resizeOption);
		}

		/**
		 * Gets rotation value of a object group.
		 * @return float Value of rotation.
		 */
		@Override
		public float getRotation() {
			return mRotation;
		}

		/**
		 * Sets rotation value of a object group.
		 * @param rotation Rotation value to be set.
		 */
		@Override
		public void setRotation(float rotation) {
			// An empty group cannot be rotated. The steps below also read the first child.
			if (0 >= mObjectList.size()) {
				return;
			}

			// Only the change from the current group angle is applied. Each child's center is
			// rotated about the union center by that change, and the same change is added to the
			// child's own rotation.
			float difference = rotation - mRotation;
			if (Math.abs(difference) < 0.0001f)
				return;

			resetCoordinateInfo();
			RectF objectRect = new RectF();
			RectF relativeObjectRect = new RectF();
			RectF rectf;
			RectF relativeRect = new RectF();

			float aX = mUnionRect.centerX();
			float aY = mUnionRect.centerY();
			// The union rectangle is not rotated. It stays the unrotated frame, and mRotation
			// records the angle applied to it.
			for (SpenObjectBase obj : mObjectList) {
				float setRotation = obj.getRotation() + difference;
				rectf = obj.getRect();

				relativeCoordinate(relativeRect, rectf, SpenActionLink.this.getCoodinateInfo());
				PointF oldRotatePoint = new PointF(relativeRect.centerX(), relativeRect.centerY());
				PointF newRotatePoint = rotatePoint(aX, aY, difference, new PointF(oldRotatePoint.x, oldRotatePoint.y));
				float dX = newRotatePoint.x - relativeRect.centerX();
				float dY = newRotatePoint.y - relativeRect.centerY();
				relativeObjectRect.set(relativeRect.left + dX, relativeRect.top + dY, relativeRect.right + dX, relativeRect.bottom + dY);
				absoluteCoordinate(objectRect, relativeObjectRect, SpenActionLink.this.getCoodinateInfo());
				if (obj.getType() == 8
						|| obj.getType() == 7
						|| obj.getType() == 2
						|| obj.getType() == 3) {
					SpenControlUtil.setConnectionMode(obj, false);
				}
				obj.setRect(objectRect, false);
				obj.setRotation(setRotation);
			}

			// set process of connection line
			for (SpenObjectBase obj : mObjectList) {
				if (obj.getType() == 8
						|| obj.getType() == 7
						|| obj.getType() == 2
						|| obj.getType() == 3) {
					SpenControlUtil.setConnectionMode(obj, true);
				}
			}

			mRotation = rotation;

			RectF refRectF = mObjectList.get(0).getRect();
			RectF refRelativeRectF = new RectF();
			relativeCoordinate(refRelativeRectF, refRectF, SpenActionLink.this.getCoodinateInfo());

			mDeltaPoint.x = mUnionRect.centerX() - refRelativeRectF.centerX();
			mDeltaPoint.y = mUnionRect.centerY() - refRelativeRectF.centerY();
			mDeltaPoint.x = mDeltaPoint.x / SpenActionLink.this.getCoodinateInfo().zoomRatio;
			mDeltaPoint.y = mDeltaPoint.y / SpenActionLink.this.getCoodinateInfo().zoomRatio;
			mBoundRectWidth = mUnionRect.width();
			mBoundRectHeight = mUnionRect.height();
			mBoundRectWidth = mBoundRectWidth / SpenActionLink.this.getCoodinateInfo().zoomRatio;
			mBoundRectHeight = mBoundRectHeight / SpenActionLink.this.getCoodinateInfo().zoomRatio;
		}

		/**
		 * Sets whether all objects in the object group can be rotated.
		 * @param rotatable
		 *   The value is set to <code>true</code> if a object group can be rotated; otherwise, <code>false</code>.
		 */
		@Override
		public void setRotatable(boolean rotatable) {
			super.setRotatable(rotatable);
		}

		/**
		 * Gets whether all objects in the object group can be rotated.
		 * @return boolean
		 *   The value is <code>true</code> if a object group can be rotated; otherwise, <code>false</code>.
		 */
		@Override
		public boolean isRotatable() {
			// The group is rotatable only if every child is rotatable.
			int size = mObjectList.size();
			for (int i = 0; i < size; i++) {
				if (mObjectList.get(i).isRotatable() == false) {
					return false;
				}
			}

			return true;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 * @hide
		 */
		@Override
		public void setOutOfViewEnabled(boolean outOfView) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 * @hide
		 */
		@Override
		public boolean isOutOfViewEnabled() {
			return true;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void setSelectable(boolean selectable) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public boolean isSelectable() {
			return true;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public boolean isRecorded() {
			return false;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void setRecorded(boolean recorded) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public String getSorInfo() {
			return null;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void setSorInfo(String sorInfo) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public String getSorPackageLink() {
			return null;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void setSorPackageLink(String sorPackageLink) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public float getMinWidth() {
			// Takes the largest minimum width among visible children, so the group cannot shrink
			// below what any one child allows. Hidden children are ignored, and an empty or
			// all-hidden group returns 0.
			int size = mObjectList.size();
			float minWidth = 0;
			for (int i = 0; i < size; i++) {
				SpenObjectBase obj = mObjectList.get(i);
				float objMinWidth = 0;
				if (obj.isVisible()) {
					objMinWidth = obj.getMinWidth();
					if ((minWidth == 0) || (minWidth < objMinWidth)) {
						minWidth = objMinWidth;
					}
				}
			}
			return minWidth;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public float getMaxWidth() {
			// Takes the smallest maximum width among visible children, starting from 100000. An
			// empty or all-hidden group returns 100000.
			int size = mObjectList.size();
			float maxWidth = 100000;
			for (int i = 0; i < size; i++) {
				SpenObjectBase obj = mObjectList.get(i);
				float objMaxWidth = 0;
				if (obj.isVisible()) {
					objMaxWidth = obj.getMaxWidth();
					if (maxWidth > objMaxWidth) {
						maxWidth = objMaxWidth;
					}
				}
			}
			return maxWidth;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public float getMinHeight() {
			// Same rule as getMinWidth, applied to heights.
			int size = mObjectList.size();
			float minHeight = 0;
			for (int i = 0; i < size; i++) {
				SpenObjectBase obj = mObjectList.get(i);
				float objMinHeight = 0;
				if (obj.isVisible()) {
					objMinHeight = obj.getMinHeight();
					if ((minHeight == 0) || (minHeight < objMinHeight)) {
						minHeight = objMinHeight;
					}
				}
			}
			return minHeight;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public float getMaxHeight() {
			// Same rule as getMaxWidth, applied to heights.
			int size = mObjectList.size();
			float maxHeight = 100000;
			for (int i = 0; i < size; i++) {
				SpenObjectBase obj = mObjectList.get(i);
				float objMaxHeight = 0;
				if (obj.isVisible()) {
					objMaxHeight = obj.getMaxHeight();
					if (maxHeight > objMaxHeight) {
						maxHeight = objMaxHeight;
					}
				}
			}
			return maxHeight;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public boolean isMovable() {
			// A single immovable child makes the whole group immovable.
			for (SpenObjectBase obj : mObjectList) {
				if (obj.isMovable() == false)
					return false;
			}
			return true;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void setMovable(boolean movable) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void setVisibility(boolean visibility) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public boolean isVisible() {
			return true;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public int getType() {
			return 4;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void setSorDataInt(String tag, int value) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public int getSorDataInt(String tag) {
			return -1;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public boolean hasSorDataInt(String tag) {
			return false;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void removeSorDataInt(String tag) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */

		@Override
		public void setSorDataString(String tag, String value) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public String getSorDataString(String tag) {
			return null;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public boolean hasSorDataString(String tag) {
			return false;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void removeSorDataString(String tag) {
			// Do nothing
		}


		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void setExtraDataInt(String tag, int value) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public int getExtraDataInt(String tag) {
			return -1;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public boolean hasExtraDataInt(String tag) {
			return false;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void removeExtraDataInt(String tag) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */

		@Override
		public void setExtraDataString(String tag, String value) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public String getExtraDataString(String tag) {
			return null;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public boolean hasExtraDataString(String tag) {
			return false;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void removeExtraDataString(String tag) {
			// Do nothing
		}


		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */

		@Override
		public void setExtraDataByteArray(String tag, byte[] value){
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public byte[] getExtraDataByteArray(String tag) {
			return null;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public boolean hasExtraDataByteArray(String tag) {
			return false;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void removeExtraDataByteArray(String tag) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void setExtraDataStringArray(String tag, String[] value) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public String[] getExtraDataStringArray(String tag) {
			return null;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public boolean hasExtraDataStringArray(String tag) {
			return false;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		@Override
		public void removeExtraDataStringArray(String tag) {
			// Do nothing
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		public PointF getDeltaPoint() {
			return mDeltaPoint;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		public float getBoundRectWidth() {
			return mBoundRectWidth;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		public float getBoundRectHeight() {
			return mBoundRectHeight;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		public ArrayList<SpenObjectBase> getObjectList() {
			return mObjectList;
		}

		/**
		 * This method is a private method for internal functionality.
		 * @exclude
		 */
		public void setObjectList(ArrayList<SpenObjectBase> objectList) {
			mObjectList = objectList;
		}

		@Override
		public RectF getDrawnRect() {
			// The union of what the children actually draw, which can extend past their bounding
			// rectangles. This is used as the highlight bitmap area.
			RectF rectF = new RectF();
			for (SpenObjectBase obj : mObjectList) {
				rectF.union(obj.getDrawnRect());
			}
			return rectF;
		}

		@Override
		public boolean equals(Object o) {
			// Identity equality and a constant hash. The group is never matched by value against
			// other objects.
			return this == o;
		}

		@Override
		public int hashCode() {
			return -1;
		}
	}

	/**
	 * Constructor
	 *
	 * @param context
	 *            the application context
	 * @param pageDoc
	 *            document model
	 */
	public SpenActionLink(Context context, SpenPageDoc pageDoc) {
		super(context, pageDoc);
		mObject = null;
		mIsGrouped = false;
		mActionLinkType=0;
		mActionLinkText="";
		mDatetime=0;
		mActionLinkId=-1;
		mSelectListener = null;

		mContext = context;
		// Icon size and margins are derived from this device's density.
		mLocalDisplayMetrics = context.getResources().getDisplayMetrics();
		mIconRect = new RectF();
		// Smart guides are turned off for this control.
		setSmartGuideEnabled(false);
	}
	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 */
	@Override
	public void close() {
		// Bitmaps are released before the base class closes. References are cleared so the control
		// does not hold the context or listeners after closing.
		recycleDrawingBitmap();

		mContext = null;
		mActionLinkListener = null;
		mSelectListener = null;
		mBgDrawable = null;
		mActionLinkIconDrawable = null;
		super.close();
	}

	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 * @hide
	 */
	@Override
	public void fit() {
		if (mObject == null)
			return;

		int size = mObject.getObjectList().size();
		ArrayList<SpenObjectBase> list = mObject.getObjectList();
		for (int i = 0; i < size; i++) {
			SpenObjectBase obj = list.get(i);
			// A child with no rectangle has been deleted from the page. The whole control closes,
			// and super.fit is not reached.
			if (obj == null || obj.getRect() == null) {
				Log.d(TAG, "fit() : Already deleted object (getRect() is null)");
				close();
				return;
			}
			fit(obj, obj.getRect());
		}
		super.fit();
	}

	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 * @hide
	 * @param objRect
	 *            Objects of the bound rectangle.
	 * @param angle
	 *            Objects of the bound rotation.
	 * @return RectF The bound rectangle.
	 */
	protected RectF getBoundBoxObject(RectF objRect, float angle) {
		RectF rectF = new RectF();
		relativeCoordinate(rectF, objRect, this.getCoodinateInfo());

		// Near-zero angles skip the corner rotation and return the plain relative rectangle.
		if (Math.abs(angle) < 0.001f)	// no rotation
			return rectF;

		float centerX = rectF.centerX();
		float centerY = rectF.centerY();

		PointF[] ptRotateRect = new PointF[4];
		ptRotateRect[0] = new PointF(rectF.left, rectF.top);		// Left-Top
		ptRotateRect[1] = new PointF(rectF.right, rectF.top);		// Right-Top
		ptRotateRect[2] = new PointF(rectF.left, rectF.bottom);		// Left-Bottom
		ptRotateRect[3] = new PointF(rectF.right, rectF.bottom);	// Right-Bottom

		PointF[] rotatedPt = new PointF[4];
		rotatedPt[0] = rotatePoint(centerX, centerY, angle, ptRotateRect[0]);
		rotatedPt[1] = rotatePoint(centerX, centerY, angle, ptRotateRect[1]);
		rotatedPt[2] = rotatePoint(centerX, centerY, angle, ptRotateRect[2]);
		rotatedPt[3] = rotatePoint(centerX, centerY, angle, ptRotateRect[3]);

		float left = rotatedPt[0].x;
		float top = rotatedPt[0].y;
		float right = rotatedPt[0].x;
		float bottom = rotatedPt[0].y;
		// The extremes of the four rotated corners give the enclosing box.
		for (int i = 1; i < rotatedPt.length; i++) {
			if (left >= rotatedPt[i].x)
				left = rotatedPt[i].x;

			if (right <= rotatedPt[i].x)
				right = rotatedPt[i].x;

			if (top >= rotatedPt[i].y)
				top = rotatedPt[i].y;

			if (bottom <= rotatedPt[i].y)
				bottom = rotatedPt[i].y;
		}

		rectF.set(left, top, right, bottom);
		return rectF;
	}

	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 * @hide
	 */
	@Override
	public boolean onHoverEvent(MotionEvent e) {
		return false;
	}

	/**
	 * Gets a list of objects in the object group.
	 * @return ArrayList<SpenObjectBase>
	 */
	public ArrayList<SpenObjectBase> getObject() {
		return (mObject == null)? null : (ArrayList<SpenObjectBase>)mObject.getObjectList();
	}

	/**
	 * Gets a list of objects in the object group.
	 * @return ArrayList<SpenObjectBase>
	 */
	@Override
	public ArrayList<SpenObjectBase> getObjectList() {
		return (mObject == null)? null : mObject.mObjectList;
	}

	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 */
	public void setObject(ArrayList<SpenObjectBase> objectList) {
		// A null list leaves the current group unchanged.
		if (objectList == null)
			return;

		if (mObject == null)
			mObject = new ObjectGroup();

		mObject.setObjectList(objectList);
		boolean bResize = true;
		boolean bRotation = true;
		int size = objectList.size();
		// The group inherits the most restrictive child settings. The loop stops early once both
		// settings are already restricted.
		for (int i = 0; i < size; i++) {
			SpenObjectBase obj = objectList.get(i);
			if (obj.getResizeOption() == 2)
				bResize = false;

			if (obj.isRotatable() == false)
				bRotation = false;

			if (bResize == false && bRotation == false)
				break;
		}
		mObject.setRotatable(bRotation);

		// Resize option 2 is set only when needed. A group reused with new objects is reset to
		// option 1 otherwise.
		if (bResize == false) {
			mObject.setResizeOption(2);
		} else {
			mObject.setResizeOption(1);
		}

		// Each new selection starts unrotated.
		setRotateAngle(0);

		setObjectBase(mObject);
	}

	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 */
	@Override
	public RectF getRect() {
		if (mObject == null)
			return super.getRect();

		RectF rectF = mObject.getRect();
		RectF relativeRect = new RectF();
		// Coordinate info is reset before the conversion so the result uses the current pan and
		// zoom.
		resetCoordinateInfo();
		relativeCoordinate(relativeRect, rectF, this.getCoodinateInfo());

		return relativeRect;
	}

	/**
	 * @exclude
	 * @deprecated
	 */
	@Deprecated
	public boolean isGroup() {
		return mIsGrouped;
	}

	/**
	 * @exclude
	 * @deprecated
	 */
	@Deprecated
	public void setGroup(boolean isGroup) {
		mIsGrouped = isGroup;
	}

	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 */
	@Override
	public void setObjectOutlineEnabled(boolean enabled) {
		// The cached bitmaps depend on this setting, so they are dropped and rebuilt on the next
		// draw.
		recycleDrawingBitmap();
		super.setObjectOutlineEnabled(enabled);
	}

	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 */
	@Override
	public void setDimEnabled(boolean enabled) {
		super.setDimEnabled(enabled);
		recycleDrawingBitmap();
	}

	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Returns before recycling anything when there is nothing selected.
		if (mObject.mObjectList == null || mObject.mObjectList.size() <= 0) {
			return;
		}

		recycleDrawingBitmap();
		super.onSizeChanged(w, h, oldw, oldh);
		resetCoordinateInfo();

		// Rebuild the union rectangle around the first object's center and the stored offset.
		RectF rf = mObject.mObjectList.get(0).getRect();
		RectF referenceRect = new RectF();
		relativeCoordinate(referenceRect, rf, this.getCoodinateInfo());

		float centerX = referenceRect.centerX() + mObject.getDeltaPoint().x * getCoodinateInfo().zoomRatio;
		float centerY = referenceRect.centerY() + mObject.getDeltaPoint().y * getCoodinateInfo().zoomRatio;

		float left = centerX - mObject.getBoundRectWidth() / 2 * getCoodinateInfo().zoomRatio;
		float right = left + mObject.getBoundRectWidth() * getCoodinateInfo().zoomRatio;
		float top = centerY - mObject.getBoundRectHeight() / 2 * getCoodinateInfo().zoomRatio;
		float bottom = top + mObject.getBoundRectHeight() * getCoodinateInfo().zoomRatio;

		mObject.mUnionRect.set(left, top, right, bottom);

		fit();
	}

	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 */
	@Override
	protected void onZoom() {
		// Same reconstruction as onSizeChanged, without resizing the view.
		if (mObject.mObjectList == null || mObject.mObjectList.size() <= 0) {
			return;
		}

		RectF rf = mObject.mObjectList.get(0).getRect();
		RectF referenceRect = new RectF();
		relativeCoordinate(referenceRect, rf, this.getCoodinateInfo());

		float centerX = referenceRect.centerX() + mObject.getDeltaPoint().x * getCoodinateInfo().zoomRatio;
		float centerY = referenceRect.centerY() + mObject.getDeltaPoint().y * getCoodinateInfo().zoomRatio;

		float left = centerX - mObject.getBoundRectWidth() / 2 * getCoodinateInfo().zoomRatio;
		float right = left + mObject.getBoundRectWidth() * getCoodinateInfo().zoomRatio;
		float top = centerY - mObject.getBoundRectHeight() / 2 * getCoodinateInfo().zoomRatio;
		float bottom = top + mObject.getBoundRectHeight() * getCoodinateInfo().zoomRatio;

		mObject.mUnionRect.set(left, top, right, bottom);

		// The cached bitmaps were rendered at the old zoom, so they are dropped here.
		recycleDrawingBitmap();
		fit();
		this.invalidate();

	}

	/**
	 * Picks the child whose drawn rectangle reaches farthest right. A tie goes to the later child.
	 * The icon is anchored to that child.
	 */
	private RectF getActionLinkPosition() {
		ArrayList<SpenObjectBase> objectList = mObject.getObjectList();
		RectF rf = new RectF();
		RectF result = new RectF();

		for (SpenObjectBase obj : objectList) {
			RectF rect = obj.getDrawnRect();
			// rf starts at zero, so a child entirely left of x = 0 is never selected and the
			// result stays an empty rectangle at the origin.
			if (rect.right >= rf.right) {
				rf.left = rect.left;
				rf.top = rect.top;
				rf.right = rect.right;
				rf.bottom = rect.bottom;
			}
		}
		relativeCoordinate(result, rf, this.getCoodinateInfo());
		return result;
	}

	private void setActionLinkInconRect() {
			RectF relRectF = getActionLinkPosition();
			RectF frameRect = getCoodinateInfo().frameRect;
			// Sizes are in density-independent units. At density 3 (480 dpi) the icon is ceil(29 *
			// 3) = 87 px, tempMargin is 6 px and topMargin is 12 px.
			int iconSize = (int) Math.ceil(ICON_SIZE * mLocalDisplayMetrics.density);
			float tempMargin =  2.0f * (mLocalDisplayMetrics.densityDpi / 160.0f);
			float topMargin = 4.0f * (mLocalDisplayMetrics.densityDpi / 160.0f);

			// A shape link sits at the top-right corner and overlaps the object by topMargin.
			// Other links sit above the top-left corner, separated by tempMargin.
			if (mActionLinkType == LINK_TYPE_SHAPE) {
				 mIconRect.right = relRectF.right;
				 mIconRect.bottom = relRectF.top + topMargin;
				 mIconRect.top = mIconRect.bottom - iconSize;
				 mIconRect.left = mIconRect.right - iconSize;
			} else {
				mIconRect.left =relRectF.left;
				mIconRect.bottom =relRectF.top - tempMargin;
				mIconRect.top = mIconRect.bottom - iconSize;
				mIconRect.right = mIconRect.left + iconSize;
			}

		   // The icon is clamped inside the frame's top and right edges. The left and bottom edges
		   // are not clamped.
		   if (mIconRect.top < frameRect.top + tempMargin) {
			   mIconRect.top = frameRect.top + tempMargin;
			   mIconRect.bottom = mIconRect.top + iconSize;
		   }


		   if (mIconRect.right > frameRect.right) {
				 mIconRect.right = frameRect.right;
				 mIconRect.left = mIconRect.right - iconSize;
		   }

		   return;
	 }
	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 */
	@Override
	protected void onObjectChanged() {
		// Any object change invalidates the cached highlight and icon bitmaps.
		recycleDrawingBitmap();
		super.onObjectChanged();
	}

	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 */
	@Override
	protected void onObjectChanged(SpenObjectBase object) {
		// Listener notification reports the whole group, not only the single changed object.
		if (getListener() != null) {
			getListener().onObjectChanged(mObject.getObjectList());
		}
	}

	protected void recycleDrawingBitmap() {
		// Both bitmaps are recycled together. onDraw recreates each of them when it is null.
		if (mDrawingBitmap != null) {
			mDrawingBitmap.recycle();
			mDrawingBitmap = null;
		}
		if (mIconBitmap != null) {
			mIconBitmap.recycle();
			mIconBitmap = null;
		}
	}

	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 */
	@Override
	protected void handleTouchUpEvent(ControlTouchManager.TouchZone tzone, PointF point) {
		super.handleTouchUpEvent(tzone, point);
		boolean bRet = SpenControlUtil.handleTouchUpEvent(mObject.getObjectList(), tzone.getType());
		if (!bRet) {
		}
	}
	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 */
	@Override
	protected void drawDimmingWindow(Canvas canvas) {
		// Dimming is suppressed for this control.
		return;
	}
	private void drawListHighlight(Canvas canvas) {
		ArrayList<SpenObjectBase> objectList = mObject.getObjectList();

		for (SpenObjectBase obj : objectList) {
			// Only type 1 objects are cast to SpenObjectStroke and highlighted. Other types draw
			// nothing here.
			if (obj.getType() == 1) {
				SpenObjectStroke strokeObj = (SpenObjectStroke) obj;
				drawHighlightStroke(canvas, strokeObj);
			} else if (obj.getType() == 8) {
			}
		}
	}

	private void drawHighlightLine(Canvas canvas, SpenObjectBase obj) {

		if (isObjectOutlineEnabled() == true) {
	        Path linePath = SpenControlUtil.getLinePath(obj);
	        if (linePath != null) {
	            PathMeasure pm = new PathMeasure(linePath, false);
	            float[] pos = new float[2];
	            pos[0] = 0;
	            pos[1] = 0;

	            // The path is sampled once per unit of its length, truncated. A path shorter than
	            // 1 unit draws nothing.
	            int nPoint = (int) pm.getLength();
	            if (nPoint != 0) {
	                pm.getPosTan(0, pos, null);
	                pm.getPosTan(nPoint, pos, null);

	                PointF[] pointArray = new PointF[nPoint];

	                for (int i = 0; i < nPoint; i++) {
	                    pm.getPosTan(i, pos, null);
	                    pointArray[i] = new PointF();
	                    pointArray[i].x = pos[0];
	                    pointArray[i].y = pos[1];
	                }

	    			CoordinateInfo zoomInfo = getCoodinateInfo();

	    			float mLineWidth = SpenControlUtil.getLineWidth(obj);

	    	        Paint pen = getControlPaint().getPaint(6);
	                // The base line width scales with zoom. The highlight pen is a quarter of that
	                // width and is drawn on top.
	                pen.setStrokeWidth((int)(mLineWidth * zoomInfo.zoomRatio));
	                Paint highlightPen = getControlPaint().getPaint(15);
	                highlightPen.setStrokeWidth(mLineWidth * zoomInfo.zoomRatio / 4);

	                Path path = new Path();

	                for (int i = 0; i < nPoint; i++) {
	                    // Document coordinates are converted to view coordinates: subtract the
	                    // pan, scale by the zoom, then offset by the frame origin.
	                    pointArray[i].x = (pointArray[i].x - getCoodinateInfo().pan.x) * zoomInfo.zoomRatio + zoomInfo.frameRect.left;
	                    pointArray[i].y = (pointArray[i].y - zoomInfo.pan.y) * zoomInfo.zoomRatio + zoomInfo.frameRect.top;
	                }

	                path.setLastPoint(pointArray[0].x, pointArray[0].y);
	                for (int i = 0; i < nPoint; i++) {
	                    path.lineTo(pointArray[i].x, pointArray[i].y);
	                }

	                canvas.drawPath(path,pen);
	                canvas.drawPath(path, highlightPen);
	            }
	        }
		}
	}

	/**
	 * This method is a private method for internal functionality.
	 * @exclude
	 *
	 * @param canvas
	 *            The canvas to draw on.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn for style 3.
		if (canvas != null && getStyle() != 3) {
			RectF dstRect = new RectF();
			relativeCoordinate(dstRect, mObject.getDrawnRect(), getCoodinateInfo());

			Log.d(TAG, "drawListHighlight dstRect:" + dstRect.toString());
			// The highlight is rendered once into a bitmap sized to the drawn area and reused
			// until recycleDrawingBitmap runs. Recycling is needed after any change to zoom, size,
			// objects or style.
			if (mDrawingBitmap == null) {
				mDrawingBitmap = Bitmap.createBitmap((int) dstRect.width(), (int) dstRect.height(), Bitmap.Config.ARGB_8888);
				if (mDrawingBitmap == null) {
					Log.e(TAG, "Fail to create bitmap");
					return;
				}

				Canvas mCanvas = new Canvas(mDrawingBitmap);
				mCanvas.save();
				// The highlight is drawn in view coordinates, so the canvas is shifted to place
				// the bitmap's top-left at dstRect's origin.
				mCanvas.translate(-dstRect.left, -dstRect.top);
				drawListHighlight(mCanvas);
				mCanvas.restore();
			}

			canvas.drawBitmap(mDrawingBitmap, null, dstRect, new Paint());

			int iconSize = (int) Math.ceil(ICON_SIZE * mLocalDisplayMetrics.density);
			// The icon bitmap layers the background drawable under the type-specific icon.
			// Both drawables are bounded to the full icon bitmap.
			if (mIconBitmap == null) {
				mIconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
				if(mIconBitmap == null) {
					Log.e(TAG, "Fail to create icon bitmap");
					return;
				}
				Canvas iconCanvas = new Canvas(mIconBitmap);
				if (mBgDrawable != null) {
					mBgDrawable.setBounds(0, 0, iconSize, iconSize);
					mBgDrawable.draw(iconCanvas);
				}

				if (mActionLinkIconDrawable != null) {
					mActionLinkIconDrawable.setBounds(0, 0, iconSize, iconSize);
					mActionLinkIconDrawable.draw(iconCanvas);
				}
			}
			// The icon rectangle is recomputed on every draw because the anchor object and frame
			// can move. onTouchEvent hit-tests against this rectangle.
			setActionLinkInconRect();
			canvas.drawBitmap(mIconBitmap, null, mIconRect, new Paint());
		}
	}

/**
   * This method is a private method for internal functionality.
   * @exclude
   * @param e
   *            Objects of the MotionEvent to be handled.
   * @return boolean resValue
   */
	@Override
	public boolean onTouchEvent(MotionEvent e) {

		boolean resValue = false;
		if (e == null) {
			return resValue;
		} else if (isClosed() == true) {
			return resValue;
		}

		// A second finger dismisses the control and consumes the event.
		if (e.getPointerCount() > 1) {
			close();
			return true;
		}

		switch (e.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			getParent().requestDisallowInterceptTouchEvent(true);
			float touchX = e.getX();
			float touchY = e.getY();

			RectF touchRect = new RectF();
			touchRect.left = mIconRect.left;
			touchRect.top = mIconRect.top;
			touchRect.right = mIconRect.right;
			touchRect.bottom = mIconRect.bottom;

			// A touch that starts outside the icon dismisses the control without consuming the
			// event.
			if (!touchRect.contains(touchX, touchY)) {
				close();
				return resValue;
			}

			Log.d(TAG, "Action Link icon clicked");
			// Shape links report only their id to the select listener. All other types go to the
			// action link listener with their text and datetime.
			if (mActionLinkType == LINK_TYPE_SHAPE) {
				if (null != mSelectListener) {
					mSelectListener.onSelect(mActionLinkId);
				}
			} else {
			        int type = 0;
				if (null != mActionLinkListener) {
					// Map the link type to the hypertext type passed to the listener.
					switch (mActionLinkType) {
						case LINK_TYPE_CALCULATOR:
							type = 6;
							break;
						case LINK_TYPE_CALL:
							type = 3;
							break;
						case LINK_TYPE_MSG:
							type = 7;
							break;
						case LINK_TYPE_WEB:
							type = 1;
							break;
						default:
							type = 0;
					}
					mActionLinkListener.onHyperTextClicked(mActionLinkText, type, mDatetime);
					resValue = super.onTouchEvent(e);
				}
			}

		} break;

		case MotionEvent.ACTION_MOVE:
			break;

		// The control always closes when the finger lifts, whether or not the icon handled the
		// touch.
		case MotionEvent.ACTION_UP:
			close();
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			break;
		}

		return resValue;
	}

	public int getmActionLinkId() {
		return mActionLinkId;
	}

	public void setActionLinkInfo(int id, int type, String text, int datetime) {
		Log.d(TAG, "setActionLinkInfo- type:" + type + ", text:" + text + ", datetime:" + datetime);
		mActionLinkType = type;
		mActionLinkText = text;
		mDatetime = datetime;
		mActionLinkId = id;

		// Types outside 1 to 5 keep the previous icon drawable. The background at index 0 is
		// always reloaded.
		switch (type) {
			case LINK_TYPE_CALCULATOR:
				mActionLinkIconDrawable= Spr.getDrawable(mContext.getResources(), ResourceID[type], null);
				break;
			case LINK_TYPE_CALL:
				mActionLinkIconDrawable= Spr.getDrawable(mContext.getResources(), ResourceID[type], null);
				break;
			case LINK_TYPE_MSG:
				mActionLinkIconDrawable= Spr.getDrawable(mContext.getResources(), ResourceID[type], null);
				break;
			case LINK_TYPE_SHAPE:
				mActionLinkIconDrawable= Spr.getDrawable(mContext.getResources(), ResourceID[type], null);
				break;
			case LINK_TYPE_WEB:
				mActionLinkIconDrawable= Spr.getDrawable(mContext.getResources(), ResourceID[type], null);
				break;
			default:
				break;
		}

		mBgDrawable = Spr.getDrawable(mContext.getResources(), ResourceID[0], null);
	}

  public void setActionLinkListener(SpenActionLinkListener listener) {
	  this.mActionLinkListener = listener;
  }
  public void setActionLinkSelectListener(SelectListener listener) {
		  this.mSelectListener = listener;
	 }
}
