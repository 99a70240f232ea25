/*
 * Static helpers for the pen controls: geometry for rotating, bounding and scaling points,
 * resource lookups, image scaling and shadowing, and changes to selected document objects. Every
 * lookup by name resolves against the package from Spen.getSpenPackageName(), either through the
 * caller's Context resources or through that package's own Resources from PackageManager. The
 * class keeps no mutable state. arabicChars is a fixed lookup table, and SIGMA is the shared float
 * tolerance for near-zero and near-equal tests. No method calls another, so they can be used in
 * any order.
 */
package com.samsung.android.sdk.pen.engineimpl.control;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.document.SpenObjectShapeBase;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.shapeeffect.SpenLineStyleEffect;
import com.samsung.android.sdk.pen.util.SpenScreenCodecDecoder;
import com.samsung.android.spr.drawable.Spr;
import com.samsung.android.spr.drawable.SprDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SpenControlUtils {
	
	/**
	 * Float tolerance: findResizeRate treats a smaller width or height as zero, and isContained
	 * treats points closer than this on both axes as equal.
	 */
	public static final float SIGMA = 0.0001f;
	/**
	 * Indexed by digit value 0 to 9 in convertToArabicNumber, so the order must follow the digits.
	 */
	private static char[] arabicChars = {'\u0660', '\u0661', '\u0662', '\u0663', '\u0664',
                                         '\u0665', '\u0666', '\u0667', '\u0668', '\u0669'};
	
	/**
	 * Returns a new ARGB bitmap that the caller owns, holding d at its intrinsic size over a
	 * blurred shadow shifted by (dx, dy). The blur radius is distance and the shadow is color at
	 * alpha 0x33. It needs a non-null d and a non-negative hoit, witdh and distance; otherwise it
	 * calls SpenError.ThrowUncheckedException(7), and null is returned if control comes back.
	 */
	static public Bitmap addShadow(Drawable d, int hoit, int witdh,int color,int distance,float dx,float dy) {
		
		if(d!=null&&hoit>=0&&witdh>=0&&distance>=0)
		{
		
		Bitmap imageIn = Bitmap.createBitmap(d.getIntrinsicWidth(),d.getIntrinsicHeight(),Bitmap.Config.ARGB_8888) ;
		     Canvas c = new Canvas(imageIn);
		     d.setBounds(0, 0, c.getWidth(), c.getHeight());; 
		    d.draw(c);  
		
	      // The mask takes the caller's witdh by hoit size, not the drawable's, so any part of the
	      // image outside it casts no shadow.
	      Bitmap alpha = Bitmap.createBitmap(witdh,hoit,Bitmap.Config.ALPHA_8) ;  
	      Canvas ccc = new Canvas(alpha);  
	        
	      Paint paintForAlpha = new Paint(Paint.ANTI_ALIAS_FLAG);  
	      // The ALPHA_8 target starts fully transparent, so SRC_OUT copies the source alpha and
	      // leaves the drawable's silhouette as the mask.
	      paintForAlpha.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));  
	        
	      ccc.drawBitmap(imageIn, 0, 0, paintForAlpha);  
	  	Paint paint = new Paint();
	  
	  	BlurMaskFilter blurFilter = new BlurMaskFilter(distance, BlurMaskFilter.Blur.NORMAL);
		// reset() clears what the constructor set, and the attributes are then set again. The
		// alpha is set after the colour because setColor also replaces the alpha.
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setAlpha(0x33);
		paint.setMaskFilter(blurFilter);
		paint.setFilterBitmap(true);
		int[] offset={0,0};
	   // extractAlpha writes into offset the shift of its blurred result relative to the mask, and
	   // the output size below depends on it.
	   alpha.extractAlpha(paint, offset);
	   // The size is the mask size minus the reported offset plus the truncated shadow shift. For
	   // example, witdh 100 with offset[0] of -4 and dx 3.7 gives 100 + 4 + 3 = 107 pixels wide.
	   Bitmap sbit = Bitmap.createBitmap(witdh - offset[0] + (int)dx , hoit - offset[1] + (int)dy, Bitmap.Config.ARGB_8888);

		Canvas canvas2 = new Canvas(sbit);
		
		// The shadow is drawn first, at (dx, dy), so the unshifted image is painted over it.
		canvas2.drawBitmap(alpha, dx, dy, paint);
		canvas2.drawBitmap(imageIn, 0, 0, null);
		// The intermediate bitmaps are freed here, and only sbit leaves the method.
		imageIn.recycle();
		alpha.recycle();
		
		return sbit;
		}
		SpenError.ThrowUncheckedException(7);
		
		return null;
		
	}
	
	/**
	 * Converts density-independent pixels to pixels using context's display metrics. For example,
	 * 10 dp at density 2.0 gives 20 px.
	 */
	static public float converToPixel(float dp, Context context){
	    Resources r = context.getResources();
	    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	    return px;
	}
	
	/**
	 * Replaces each ASCII digit '0' to '9' with the arabicChars entry at that digit's value and
	 * copies every other character unchanged. For example, "v12" keeps 'v' and maps '1' and '2' to
	 * entries 1 and 2. A null argument throws NullPointerException.
	 */
	public static String convertToArabicNumber(String packedNumber) {
		StringBuilder builder = new StringBuilder();

		int len = packedNumber.length();
		for (int i = 0; i < len; i++) {
			if (packedNumber.charAt(i) >= '0' && packedNumber.charAt(i) <= '9') {
				builder.append(arabicChars[(int) packedNumber.charAt(i) - (int) '0']);
			} else {
				builder.append(packedNumber.charAt(i));
			}
		}
		return builder.toString();
	}
	
	// Returns the bounding box {left, top, right, bottom} of the four corner points.
	static public float[] findPoints(PointF hLTpoint, PointF hRTpoint,PointF hLBpoint, PointF hRBpoint){
		//find point of left.
		float velueLeft;
		float velueTop;
		float velueRight;
		float velueBottom;
		float pivots[] = new float[4];
		
		// Each bound is a running min or max over all four points, so it holds even when rotation
		// has moved the labelled corners away from their named positions.
		velueLeft = (hLTpoint.x <= hRTpoint.x)? hLTpoint.x : hRTpoint.x;
		velueLeft = (velueLeft <= hLBpoint.x)? velueLeft : hLBpoint.x;
		velueLeft = (velueLeft <= hRBpoint.x)? velueLeft : hRBpoint.x;
		
		velueRight = (hLTpoint.x >= hRTpoint.x)? hLTpoint.x : hRTpoint.x;
		velueRight = (velueRight >= hLBpoint.x)? velueRight : hLBpoint.x;
		velueRight = (velueRight >= hRBpoint.x)? velueRight : hRBpoint.x;
		
		velueTop = (hLTpoint.y <= hRTpoint.y)? hLTpoint.y : hRTpoint.y;
		velueTop = (velueTop <= hLBpoint.y)? velueTop : hLBpoint.y;
		velueTop = (velueTop <= hRBpoint.y)? velueTop : hRBpoint.y;
		
		velueBottom = (hLTpoint.y >= hRTpoint.y)? hLTpoint.y : hRTpoint.y;
		velueBottom = (velueBottom >= hLBpoint.y)? velueBottom : hLBpoint.y;
		velueBottom = (velueBottom >= hRBpoint.y)? velueBottom : hRBpoint.y;
		
		pivots[0] = velueLeft;
		pivots[1] = velueTop;
		pivots[2] = velueRight;
		pivots[3] = velueBottom;
		return pivots;
	}
	
	/**
	 * Divides distance by base's size on each axis. A width or height within SIGMA of zero becomes
	 * 1, so distance (10, 20) over a 50 by 0 rect gives (0.2, 20). A negative size from an
	 * inverted rect keeps its sign.
	 */
	public static PointF findResizeRate(PointF distance, RectF base) {
		PointF p = new PointF();
		float width, height;
		width = base.width();
		width = (Math.abs(width) < SIGMA) ? 1 : width;
		height = base.height();
		height = (Math.abs(height) < SIGMA) ? 1 : height;
		p.x = distance.x / width;
		p.y = distance.y / height;
		return p;
	}
	
	/**
	 * Looks the name up as a dimen of the Spen package but reads it through context's own
	 * Resources. A name that is not found gives id 0, for which getDimensionPixelSize throws
	 * Resources.NotFoundException.
	 */
	public static int getDimensionPixelSize(Context context, String imageUri) {
		Resources res = context.getResources();
		int value = res.getIdentifier(imageUri, "dimen", Spen.getSpenPackageName());
		return res.getDimensionPixelSize(value);
	}
	
	/**
	 * Returns null for a null context, or when the Spen package cannot be found, in which case the
	 * exception is only printed. Otherwise the drawable comes from SpenScreenCodecDecoder using
	 * that package's Resources.
	 */
	static public Drawable getDrawable(Context context, String imageUri) {
		PackageManager packageManager;
		Resources resourcesPackage;
		Drawable tempDrawable = null;

		if (context == null)
			return tempDrawable;

		packageManager = context.getPackageManager();
		try { 
			resourcesPackage = packageManager.getResourcesForApplication(Spen.getSpenPackageName());
			tempDrawable = SpenScreenCodecDecoder.getDrawable(resourcesPackage,
					resourcesPackage.getIdentifier(imageUri, "drawable", Spen.getSpenPackageName()));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return tempDrawable;
	}
	
	/**
	 * Decodes the named drawable of the Spen package as a bitmap. width and height are used only
	 * when plain decoding gives nothing; the SpenScreenCodecDecoder drawable is then rendered into
	 * a new bitmap of that size. Returns null for a null context, a missing package, or when
	 * neither path gives an image.
	 */
	public static Bitmap getDrawableImage(Context context, String imageUri, int width, int height) {
		PackageManager packageManager;
		Resources resourcesPackage;
		Bitmap bitmap = null;
		if (context == null) {
			return bitmap;
		}
		
		packageManager = context.getPackageManager();
		try {
			resourcesPackage = packageManager.getResourcesForApplication(Spen.getSpenPackageName());
			int image = resourcesPackage.getIdentifier(imageUri, "drawable", Spen.getSpenPackageName());
			
			try {
				bitmap = BitmapFactory.decodeResource(resourcesPackage, image);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			if(bitmap == null) {
				Drawable tempDrawable;
				tempDrawable = SpenScreenCodecDecoder.getDrawable(resourcesPackage, image);
				if(tempDrawable == null) {
					return null;
				}
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(bitmap);
				tempDrawable.setBounds(0, 0, width, height);
				tempDrawable.draw(canvas);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
	
	/**
	 * Uses the same lookup as getDimensionPixelSize but for an integer resource. A missing name
	 * throws Resources.NotFoundException.
	 */
	public static int getInteger(Context context, String imageUri) {
		Resources res = context.getResources();
		int value = res.getIdentifier(imageUri, "integer", Spen.getSpenPackageName());
		return res.getInteger(value);
	}
	
	/**
	 * Inflates the named layout from the Spen package's Resources with no parent view. Returns
	 * null if that package cannot be found; context must be non-null.
	 */
	static public View getLayout(Context context, String layoutName){
	
		PackageManager packageManager;
		Resources resourcesPackage;
		View layout = null;
		LayoutInflater inflater;

		packageManager = context.getPackageManager();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		try { 
		resourcesPackage = packageManager.getResourcesForApplication(Spen.getSpenPackageName());
		
		layout = inflater.inflate(resourcesPackage.getLayout(resourcesPackage.getIdentifier(layoutName, "layout", Spen.getSpenPackageName())), null);
		
		} catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
		}	

		return layout;
	}
	
	/**
	 * Only an object whose getType() is 8 is cast to SpenObjectLine, and its path is copied into
	 * an android.graphics.Path. Any other object gives null.
	 */
	static public Path getLinePath(SpenObjectBase spenObjectLine){
		
		Path tmpPath = null;
		if(spenObjectLine.getType() == 8)
		{
			SpenObjectLine line = (SpenObjectLine)spenObjectLine;
			tmpPath = line.getPath().copyToAndroidPath();
		}
		
		return tmpPath;
	}
	
	
	/**
	 * Uses the same type check as getLinePath, and any other object gives 0. The width is read by
	 * filling a new SpenLineStyleEffect from the line.
	 */
	static public float getLineWidth(SpenObjectBase spenObjectLine){
		float lineWidth = 0;
		if(spenObjectLine.getType() == 8) {
			SpenLineStyleEffect effect = new SpenLineStyleEffect();
			((SpenObjectLine)spenObjectLine).getLineStyleEffect(effect);
			lineWidth = effect.getWidth();
		}
		return lineWidth;
	}
	
	
	
	/**
	 * Returns the named string resource of the Spen package, read through context's Resources.
	 * Returns null when context is null or when getIdentifier gives 0 because no such name exists.
	 */
	static public String getMultiLanguage(Context context, String string) {
		int value;
		String text = null;

		if (context == null)
			return text;

		Resources res = context.getResources();
		value = res.getIdentifier(string, "string", Spen.getSpenPackageName());
		if (value != 0)
			text = res.getString(value);

		return text;
	}
	
	
	/**
	 * Rotates (x, y) by mDegree degrees around the pivot (mDistanceHalfx, mDistanceHalfy) with an
	 * android Matrix, so the direction follows Matrix.setRotate.
	 */
	static public PointF getRelativePoint(float x, float y, float mDegree, float mDistanceHalfx,float mDistanceHalfy){
		float xy[] = new float[2];
		xy[0] = x;
		xy[1] = y;
		Matrix mRot = new Matrix();
		mRot.reset();
		mRot.setRotate( mDegree, mDistanceHalfx, mDistanceHalfy );
		mRot.mapPoints(xy);
		PointF nPoint = new PointF(xy[0], xy[1]);
		return nPoint;
	}
	
	/**
	 * The radian argument is read as degrees through Math.toRadians, and property is used as the x
	 * coordinate. The standard rotation about (localCenterX, localCenterY) is applied; for
	 * example, point (10, 0) about (0, 0) by 90 gives about (0, 10).
	 */
	static public PointF getRotatePoint(int property, int y, float localCenterX, float localCenterY, double radian){
		float mRotatePointX = 0.0f;
		float mRotatePointY = 0.0f;
		
		double radianAng = Math.toRadians(radian);
        double cosAng = Math.cos(radianAng);
        double sinAng = Math.sin(radianAng);
        
        mRotatePointX = (float)((property - localCenterX) * cosAng - (y - localCenterY ) * sinAng + localCenterX);
        mRotatePointY = (float)((property - localCenterX) * sinAng + (y - localCenterY ) * cosAng + localCenterY);
        
		PointF tmpPoint= new PointF(mRotatePointX, mRotatePointY);
		return tmpPoint;
	}
	
	// Puts into destPoint the point at the given radius from centerPoint, in the direction of intialPoint.
	static public void getStartEndBitmapCalcPoint(PointF intialPoint, PointF centerPoint, PointF destPoint, float radius ){
		
		float dx = 0.0f;
        float dy = 0.0f;
        
        dx = intialPoint.x - centerPoint.x;
        dy = intialPoint.y - centerPoint.y;
        
        // Records the quadrant before the signs are dropped below. A dx or dy of exactly zero
        // counts as non-negative.
        int relativeRadiconSet = 1;
        
        if( dx>=0.0f && dy>=0.0f){
        	relativeRadiconSet = 1;
        }
        else if( dx<0.0f && dy>=0.0f ){
        	relativeRadiconSet = 2;
        }
        else if( dx>=0.0f && dy<0.0f ){
        	relativeRadiconSet = 3;
        }
        else{
        	relativeRadiconSet = 4;
        }
        
        
        dx = Math.abs(dx);
    	dy = Math.abs(dy);
 
        // angle is the direction's angle from the x axis in degrees, from 0 to 90. A dx of 0 with
        // a positive dy gives atan of infinity, which is 90.
        double radian = Math.atan((double)dy / (double)dx);
        float angle = (float)(radian*180.0 / (float)Math.PI);
        float newAngle = 0;
        
        
        // Each case puts back the signs for its quadrant, so destPoint lies on the ray from
        // centerPoint towards intialPoint at distance radius. For example, centre (0, 0), intial
        // (3, 4) and radius 10 give an angle of about 53.13; case 1 uses 36.87 degrees and yields
        // (6, 8).
        switch( relativeRadiconSet ){
        case 1:
        	newAngle = ( 90.0f - angle)*((float)Math.PI/180.0f);
        	destPoint.x = (float)(centerPoint.x + radius*Math.sin( newAngle ));
  			destPoint.y = (float)(centerPoint.y + radius*Math.cos( newAngle ));
        	break;
        case 2:
        	newAngle = angle*((float)Math.PI/180.0f);
			destPoint.x = (float)(centerPoint.x - radius*Math.cos( newAngle ));
			destPoint.y = (float)(centerPoint.y + radius*Math.sin( newAngle ));
			break;
        case 3:
        	newAngle = angle*((float)Math.PI/180.0f);
			destPoint.x = (float)(centerPoint.x + radius*Math.cos( newAngle ));
			destPoint.y = (float)(centerPoint.y - radius*Math.sin( newAngle ));
        	break;
        case 4:
        	newAngle = ( 90.0f - angle)*((float)Math.PI/180.0f);  
        	destPoint.x = (float)(centerPoint.x - radius*Math.sin( newAngle ));
			destPoint.y = (float)(centerPoint.y - radius*Math.cos( newAngle ));
        	break;
        default:
        	break;
        }
        
        
	}
	
    /**
     * Adjusts the auto-fit option of each text box in the list (getType() 2) according to action
     * and skips all other objects. A null list, or one with more than 200 entries, returns false
     * with nothing changed; otherwise the result is true.
     */
    public static boolean handleTouchUpEvent(ArrayList<SpenObjectBase> selectedObjectList , int action ) {
        
        if( selectedObjectList == null || selectedObjectList.size() > 200 ) {
            return false;
        }
        
        for( SpenObjectBase temp : selectedObjectList ) {
            
            if( temp.getType() == 2 ) {
                int autofitValue = ((SpenObjectTextBox)(temp)).getAutoFitOption();
                
                switch(action) {
                // Actions 1, 3, 6 and 8 set the option to 0.
                case 1:
                case 3:
                        ((SpenObjectTextBox)(temp)).setAutoFitOption(0);
                        break;
                // Actions 2 and 7 turn option 2 into 0 and 3 into 1. Actions 4 and 5 turn 1 into 0
                // and 3 into 2. Other values, and actions not listed, keep the option as it was.
                case 2:
                case 7:
                        if( autofitValue == 2 ) {
                            autofitValue = 0;
                        }
                        else if( autofitValue == 3 ) {
                            autofitValue = 1;
                        }
                        ((SpenObjectTextBox)(temp)).setAutoFitOption( autofitValue);
                        break;
                case 4:
                case 5:
                        if( autofitValue == 1 ) {
                            autofitValue = 0;
                        }
                        else if( autofitValue == 3 ) {
                            autofitValue = 2;
                        }
                        ((SpenObjectTextBox)(temp)).setAutoFitOption( autofitValue );
                        
                        break;
                        
                case 6:
                case 8:
                        ((SpenObjectTextBox)(temp)).setAutoFitOption(0);
                        break;
                }

            }
        }
        
        return true;
        
    }
   
    
    /**
     * Check whether same point that contained in tempCoordinateList.
     *
     * @param tempCoordinateList rotated each point list.
     * @param point target point.
     * @return same point: TRUE, otherwise FALSE.
     */
    static public boolean isContained(ArrayList<PointF> tempCoordinateList, PointF point) {
        // Scans in order and returns at the first point within SIGMA of point on both axes. An
        // empty list gives false.
        for (PointF pointF : tempCoordinateList) {
            if (Math.abs(pointF.x - point.x) < SIGMA
                    && Math.abs(pointF.y - point.y) < SIGMA) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Settings.System keys that isHapticEnabled reads.
     */
    public static final String SPEN_FEEDBACK_HAPTIC = "spen_feedback_haptic";
    public static final String SPEN_FEEDBACK_HAPTIC_PEN_GESTURE = "spen_feedback_haptic_pen_gesture";
    public static final int VIBE_TEXT_SELECTION = 22;
    /**
     * True only when both settings read as 1, and a missing setting counts as 0. A null context
     * gives false, and any Exception or Error from the lookup is printed and also gives false.
     */
    static public boolean isHapticEnabled(Context context) {
        boolean isHaptic = false;
        if (context != null) {
            try {
                isHaptic = Settings.System.getInt(context.getContentResolver(),
                        SPEN_FEEDBACK_HAPTIC, 0) == 1
                        && Settings.System.getInt(context.getContentResolver(),
                                SPEN_FEEDBACK_HAPTIC_PEN_GESTURE, 0) == 1;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return isHaptic;
    }
	
	/**
	 * Brings angle into the open range (-360, 360) by adding or subtracting 360, recursing while
	 * it is still outside. For example, 725 becomes 365 and then 5, and exactly 360 becomes 0. The
	 * sign is kept, so -400 becomes -40 rather than 320.
	 */
	public static float normalizeDegree(float angle) {
		float value = angle;
		if (-360.f >= angle) {
			value = angle + 360.f;
		}
		if (360.f <= angle) {
			value = angle - 360.f;
		}
		if (-360.f >= value || 360.f <= value) {
			return normalizeDegree(value);
		} else {
			return value;
		}
	}
	 
	/**
	 * Loads resource resID as a drawable scaled to w by h pixels. The first six bytes pick the
	 * decoder: an SPR header is rendered through SprDrawable at its intrinsic size, and anything
	 * else goes through SpenScreenCodecDecoder. Returns null when the header cannot be read in
	 * full or when decoding fails.
	 */
	public static Drawable resizeImage(Context context, Resources resource, int resID, 
										int w, int h, boolean isTemp) {
		BitmapDrawable drawable = null;
		InputStream inputStream = resource.openRawResource(resID);
		if (inputStream == null) {
			return drawable;
		}
		
		boolean isSpr = false;
		try {
			byte[] sprHeader = new byte[6];
			// A read of fewer than six bytes is treated as an unusable resource.
			if (inputStream.read(sprHeader) != 6) {
				inputStream.close();
				return null;
			}
			if (sprHeader[0] == 0x53 && sprHeader[1] == 0x50 && sprHeader[2] == 0x52) { // 'S', 'P', 'R'
				isSpr = true;
			}
			// This stream is closed because its first bytes are already consumed; the non-SPR path
			// opens the resource again.
			inputStream.close();
		} catch (IOException e) {
			try {
				inputStream.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			return null;
		}
		Bitmap bitmap = null;
		if (isSpr == true) {
			Drawable sprDrawable = SprDrawable.createFromResourceStream(resource, resID);
			int sprWidth = sprDrawable.getIntrinsicWidth();
			int sprHeight = sprDrawable.getIntrinsicHeight();
			bitmap = Bitmap.createBitmap(sprWidth, sprHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			sprDrawable.setBounds(0, 0, sprWidth, sprHeight);
			sprDrawable.draw(canvas);
		} else {
			InputStream defaultInputStream = resource.openRawResource(resID);
			bitmap = SpenScreenCodecDecoder.decodeStream(defaultInputStream);
			try {
				defaultInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		if (bitmap == null) {
			return null;
		}
			
		context.getResources().getDisplayMetrics();
	 
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float)w)/width;
		float scaleHeight =	((float)h)/height;
	 
		// Scale factors strictly between 0.99 and 1.10 on both axes skip scaling unless isTemp is
		// set. For example, a 95-pixel-wide bitmap with w 100 gives 1.053 and is returned as it
		// is, while w 110 gives 1.158 and is scaled.
		if ((scaleWidth > 0.99) && (scaleHeight > 0.99) && (scaleWidth < 1.10) && (scaleHeight < 1.10) && !isTemp) {
			return (Drawable)(new BitmapDrawable(resource, bitmap));
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		// Filtered scaling maps the full bitmap to about w by h pixels.
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				width, height, matrix, true);

		if (isTemp) {
			try {
				drawable = new BitmapDrawable(resource, resizedBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			drawable = new BitmapDrawable(resource, resizedBitmap);
		}
		return drawable;
	}
	
	/**
	 * Looks the name up as a Spen package drawable, loading it through Spr when Spr.isSpr says so
	 * and through Resources.getDrawable otherwise. It sets the bounds to x by y without
	 * resampling. A null context or name, or a negative size, calls
	 * SpenError.ThrowUncheckedException(7). An unknown name or a missing package gives null.
	 */
	static public Drawable resizeImage(Context context, String string, int x, int y) {
		Drawable spenImageDrawable = null;

		if ((context == null) || (string == null) || (x < 0) || (y < 0)) {
			SpenError.ThrowUncheckedException(7);
			return spenImageDrawable;
		}

		PackageManager packageManager = context.getPackageManager();
		int value;

		try {
			Resources resourcesPackage = packageManager.getResourcesForApplication(Spen.getSpenPackageName());
			value = resourcesPackage.getIdentifier(string, "drawable", Spen.getSpenPackageName());
			if (value != 0) {
				if (Spr.isSpr(resourcesPackage, value)) {
					spenImageDrawable = Spr.getDrawable(resourcesPackage, value, null);
				} else {
					spenImageDrawable = resourcesPackage.getDrawable(value, null);
				}
				spenImageDrawable.setBounds(0, 0, x, y);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return spenImageDrawable;
	}
	
    public static void setConnectionMode(SpenObjectBase object, boolean enabled) {
        
        // Only an object whose getType() is 7 is cast to SpenObjectShapeBase; all others are left
        // untouched.
        if( object.getType() != 7) {
            return ;
        }
        // enabled maps to mode 0 and disabled maps to mode 1.
        if( enabled ) {
            ((SpenObjectShapeBase)object).setConnectionMode(0);
        }
        else {
            ((SpenObjectShapeBase)object).setConnectionMode(1);
        }
        
        return ;
    }
    
	/**
	 * Applies the same rotation as getRotatePoint, taking the point as a PointF and angle in
	 * degrees around (cx, cy).
	 */
	static public PointF rotatePoint(float cx, float cy, double angle, PointF p)
	{
	    double s = Math.sin(Math.toRadians(angle));
	    double c = Math.cos(Math.toRadians(angle));

	    // translate point back to origin:
	    double px = p.x - cx;
	    double py = p.y - cy;

	    // rotate point
	    double xnew = px * c - py * s;
	    double ynew = px * s + py * c;

	    // translate point back:
	    return new PointF((float) (xnew + cx), (float) (ynew + cy));
	}
	
	/**
	 * Extends path from its current point to point. When mBeforePoint and point are less than 15
	 * units apart on both axes, it adds two straight segments through clickPoint. Otherwise it
	 * adds a quadratic curve that uses clickPoint as its control point and bends towards it
	 * without passing through it.
	 */
	static public void setPathToNextPoint(Path path, PointF mBeforePoint, PointF clickPoint, PointF point)
    {
        if(Math.abs(mBeforePoint.x - point.x) < 15 
                && Math.abs(mBeforePoint.y - point.y) < 15) {
            path.lineTo(clickPoint.x, clickPoint.y );
            path.lineTo(point.x, point.y);
        } else {
            path.quadTo(clickPoint.x, clickPoint.y, point.x, point.y);
        }
    }
}
