/*
 * Draws a filled, optionally styled outline into a bitmap. jFillPath rebuilds the shared
 * resultPath from a flat array of integer x,y pairs, where each contour is a start point followed
 * by cubic Bezier triples. The setters adjust the single beautifyPaint, and jDrawPath paints
 * resultPath with it onto a new ARGB_8888 bitmap. The gradient style reads the path's bounds at
 * the moment it is chosen, so jFillPath has to run first for the gradient to span the outline.
 */
package com.samsung.android.sdk.pen.pen;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;

public class SpenBeautifySkiaDrawer {
	// brush type 
	public static final int ADVANCEDSETTING_LINETYPE_GRADIENT = 1;
	public static final int ADVANCEDSETTING_LINETYPE_EMBOSS = 2;
	public static final int ADVANCEDSETTING_LINETYPE_BLUR = 3;
	
	private static final java.lang.String LOG_TAG = "SpenBeautifySkiaDrawer";
	
	Path resultPath;
	Paint beautifyPaint;
	
	/**
	 * Seven opaque colors, spread evenly along the gradient because the positions argument is null
	 * and repeated beyond its ends.
	 */
	public static final int[] GRADIENT_COLORS = {
        0xFFFF0000, 0xFFFFA500, 0XFFFFFF00,
        0xFF00FF00, 0xFF00FFFF, 0xFF0000FF,
        0XFFA020F0
    };
	
	public SpenBeautifySkiaDrawer() {
		resultPath = null;
		beautifyPaint = null;
		
		resultPath = new Path();
		beautifyPaint = new Paint();
		beautifyPaint.setDither(true);
		beautifyPaint.setAntiAlias(true);
		beautifyPaint.setStyle(Paint.Style.FILL);
		beautifyPaint.setStrokeJoin(Paint.Join.ROUND);
		beautifyPaint.setStrokeCap(Paint.Cap.ROUND);
		beautifyPaint.setStrokeWidth(1);
		beautifyPaint.setColor(0xFF000000);
		beautifyPaint.setAlpha(0xFF);
	}

	public int jBeautifyPaint_getColor() {
		return beautifyPaint.getColor();
	}
	
	public float jBeautifyPaint_getStrokeWidth() {
		return beautifyPaint.getStrokeWidth();
	}
	
	public void jBeautifyPaint_setColor(int color) {
		beautifyPaint.setColor(color);		
	}
		
	/**
	 * The shader and mask filter are cleared first so only one style is active at a time; an
	 * unknown type leaves the paint plain.
	 */
	public void jBeautifyPaint_setLineStyle(int lineType) {
		beautifyPaint.setShader(null);
		beautifyPaint.setMaskFilter(null);
		
		switch (lineType) {
			case ADVANCEDSETTING_LINETYPE_GRADIENT :
				RectF bounds = new RectF();
				resultPath.computeBounds(bounds, false);
				// The gradient runs diagonally from the top-left to the bottom-right corner of the
				// current path bounds.
				LinearGradient gradient = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom, GRADIENT_COLORS, null, Shader.TileMode.REPEAT);
				beautifyPaint.setShader(gradient);
			break;
			case ADVANCEDSETTING_LINETYPE_EMBOSS :
				float[] direction = new float[]{ 1, 1, 1 };
				// Light comes from direction (1,1,1), with ambient 0.4, specular 6 and blur radius
				// 3.5.
				EmbossMaskFilter filter = new EmbossMaskFilter(direction, 0.4f, 6, 3.5f);
		    	beautifyPaint.setMaskFilter(filter);
			break;
			case ADVANCEDSETTING_LINETYPE_BLUR :
				BlurMaskFilter filter1 = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
		    	beautifyPaint.setMaskFilter(filter1);
			break;
            default: {
                Log.e(LOG_TAG, "setLineStyle does not support lineType = " + lineType);
                break;
            }
		}
	}
	
	public void jBeautifyPaint_setStrokeWidth(float width) {
		beautifyPaint.setStrokeWidth(width);
	}

	/**
	 * The path is drawn in its own coordinates with no offset, so parts outside width by height
	 * are clipped; createBitmap needs both sizes positive.
	 */
	public Bitmap jDrawPath(int width, int height) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawPath(resultPath, beautifyPaint);
		return result;
	}
	
	/**
	 * Reads the array two ints at a time. The pair (0xFFFF, 0x00) ends the current contour;
	 * (0xFFFF, 0xFFFF), (0xFFFF, 0x07) or running out of data stops parsing, and pairs after the
	 * last separator are not added. Example: 7 point pairs followed by a separator give one
	 * contour with a move and two cubics.
	 */
	public void jFillPath(int[] data, int size) {
		boolean isRun = true;
		int start = 0;
		int maxpointcount = 0;
		int j = 0;
		Path path = new Path();
		resultPath.rewind();
		
		while(isRun) {
			maxpointcount = 0;
			for(; ; j += 2, maxpointcount++) {
				if(j + 1 >= size) {
					isRun = false;
					break;
				}
				
				if(data[j] == 0xFFFF && data[j + 1] == 0xFFFF) {
					isRun = false;
					break;
				}
				
				if(data[j] == 0xFFFF && data[j + 1] == 0x07) {
					 isRun = false;
					 break;
				}
				
				// contour separator: emit the contour collected so far
				if(data[j] == 0xFFFF && data[j + 1] == 0x00) {
					if(size >= (maxpointcount)) {
						path.rewind();
						setBezierContour(path, data, start, maxpointcount);
						resultPath.addPath(path);
					}
					// The next contour starts right after the separator pair, and the outer loop
					// then resets the pair count.
					start = j + 2;
					j = start;
					break;
				}
			}
		}				
	}
	
	/**
	 * size counts pairs: pair 0 is the move target, then each triple is control, control and end
	 * of one cubic, so 1 + 3k pairs give k curves. A triple starting with (0,0) stops the contour
	 * early, and close joins the end back to the start.
	 */
	protected void setBezierContour(Path path, int[] points, int start, int size ) {
		path.moveTo(points[start], points[start + 1]);
		for(int i = 1; i < size; i += 3) {
			if(points[start + i*2 + 0] == 0 && points[start + i*2 + 1] == 0){
				i += 2;
				break;
			}
			path.cubicTo(points[start + i*2 + 0], points[start + i*2 + 1], points[start + (i + 1)*2 + 0], points[start + (i + 1)*2 + 1], points[start + (i + 2)*2 + 0], points[start + (i + 2)*2 + 1]);
		}
		path.close();
	}
	
	public RectF jResultPath_getBounds() {
		RectF bounds = new RectF();
		// computeBounds with exact set to false also counts control points, so the box can be
		// larger than the drawn curve.
		resultPath.computeBounds(bounds, false);
		
		return bounds;
	}
}
