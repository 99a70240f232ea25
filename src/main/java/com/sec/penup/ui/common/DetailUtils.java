/*
 * Computes paddings, margins and a top inset in pixels for the artwork detail screen. Each result
 * depends on orientation, screen width, smallest screen width in dp and floating-window support. A
 * smallest width of 523 dp and a width of 1020 dp split the cases, and each size comes from a
 * dimension resource or a formula over the screen width. getMainViewPadding picks its branch with
 * isWideLayout and, on tablets, adds getMainViewMargin to getArtworkDetailPadding. Methods taking
 * a nullable Context return 0 or false for null.
 */
package com.sec.penup.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;


public final class DetailUtils {
	public static final String TAG;

	static {
		// getCanonicalName can return null, so a fixed name backs up the log tag.
		String canonicalName = DetailUtils.class.getCanonicalName();
		if (canonicalName == null) {
			canonicalName = "DetailUtils";
		}
		TAG = canonicalName;
	}

	/**
	 * Landscape always yields a dimension. Portrait yields the phone padding below 523 dp smallest
	 * width, the fold padding with floating-window support, and otherwise 0.
	 */
	public static final int getArtworkDetailPadding(@Nullable Context context) {
		if (context != null) {
			int screenWidthDp = UiUtils.getScreenWidthDp(context);
			int smallestScreenWidthDp = UiUtils.getSmallestScreenWidthDp(context);
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (smallestScreenWidthDp < 523) {
					return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding);
				}
				// Floating-window support or a width under 1020 dp picks the fold padding; only a
				// wider screen without that support gets the tablet padding.
				if (UiUtils.isFloatingWindowSupported(context) || screenWidthDp < 1020) {
					return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding_landscape_fold);
				}
				return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding_landscape_tablet);
			} else if (smallestScreenWidthDp < 523) {
				return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding);
			} else {
				if (UiUtils.isFloatingWindowSupported(context)) {
					return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding_landscape_fold);
				}
			}
		}
		return 0;
	}

	/**
	 * In landscape below 523 dp smallest width, the margin is computed from half of the usable
	 * width. Larger landscape screens use the fold or tablet dimension. Portrait gives 0 unless
	 * the smallest width is at least 523 dp with floating-window support.
	 */
	public static final int getImageHorizontalMargin(@NonNull FragmentActivity fragmentActivity) {
		int i10;
		int screenWidth = UiUtils.getScreenWidth(fragmentActivity);
		int screenWidthDp = UiUtils.getScreenWidthDp(fragmentActivity);
		int smallestScreenWidthDp = UiUtils.getSmallestScreenWidthDp(fragmentActivity);
		if (fragmentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (smallestScreenWidthDp < 523) {
				// Holds the screen width less the navigation bar height, not a height.
				int navigationBarHeight = screenWidth - UiUtils.getNavigationBarHeight(fragmentActivity);
				int statusBarHeight = UiUtils.getStatusBarHeight(fragmentActivity, false);
				// Without a window or root insets, the cutout inset counts as 0.
				if (fragmentActivity.getWindow() == null) {
					i10 = 0;
				} else {
					WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(fragmentActivity.getWindow().getDecorView());
					if (insets != null) {
						// The display cutout's start-side inset also takes width away.
						i10 = insets.getInsets(WindowInsetsCompat.Type.displayCutout()).left;
					} else {
						i10 = 0;
					}
				}
				// Example: width 2400, navigation bar 100, status bar 80 and no cutout give
				// (2400-100-80-0)/2 = 1110. With an image width of 600 and a padding of 50, the
				// result is (1110-600-50)/2 = 230.
				int dimensionPixelSize = ((navigationBarHeight - statusBarHeight) - i10) / 2;
				int dimensionPixelSize2 = fragmentActivity.getResources().getDimensionPixelSize(R.dimen.artwork_detail_image_width_phone_landscape);
				int dimensionPixelSize3 = fragmentActivity.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding);
				return ((dimensionPixelSize - dimensionPixelSize2) - dimensionPixelSize3) / 2;
			} else if (UiUtils.isFloatingWindowSupported(fragmentActivity) || screenWidthDp < 1020) {
				return fragmentActivity.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding_landscape_fold);
			} else {
				return fragmentActivity.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding_landscape_tablet);
			}
		} else if (smallestScreenWidthDp >= 523 && UiUtils.isFloatingWindowSupported(fragmentActivity)) {
			return fragmentActivity.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding_landscape_fold);
		} else {
			return 0;
		}
	}

	/**
	 * Wide layouts use the fold dimension under floating-window support, margin plus detail
	 * padding on tablets, and the phone padding otherwise. Narrow ones use the portrait tablet
	 * dimension on tablets, the phone padding in compact width, or 7% of the display width.
	 */
	public static final int getMainViewPadding(@Nullable Context context) {
		if (context == null) {
			return 0;
		}
		if (isWideLayout(context)) {
			if (UiUtils.isFloatingWindowSupported(context)) {
				return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_main_view_padding_landscape_fold);
			}
			if (UiUtils.isTablet(context)) {
				return getMainViewMargin(context) + getArtworkDetailPadding(context);
			}
			return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding);
		} else if (UiUtils.isTablet(context)) {
			return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding_portrait_tablet);
		} else {
			if (UiUtils.isCompactWidth(context)) {
				return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding);
			}
			// 14% of the width is shared by two sides: at 1080 px, 1080 × 0.14 = 151.2, halved to
			// 75.6, truncated to 75.
			return (int) ((context.getResources().getDisplayMetrics().widthPixels * 0.14d) / 2);
		}
	}

	/**
	 * Below 523 dp smallest width, both orientations give the phone padding. Larger portrait
	 * screens take the fold margin with floating-window support and the portrait tablet dimension
	 * without it. Larger landscape screens get a computed value only at 1020 dp or wider without
	 * floating-window support, and the fold margin otherwise.
	 */
	public static final int getMainViewMargin(@Nullable Context context) {
		if (context == null) {
			return 0;
		}
		int screenWidth = UiUtils.getScreenWidth(context);
		int screenWidthDp = UiUtils.getScreenWidthDp(context);
		int smallestScreenWidthDp = UiUtils.getSmallestScreenWidthDp(context);
		if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			if (smallestScreenWidthDp < 523) {
				return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding);
			}
			if (UiUtils.isFloatingWindowSupported(context)) {
				return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_main_view_margin_fold);
			}
			return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_main_view_padding_portrait_tablet);
		} else if (smallestScreenWidthDp < 523) {
			return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding);
		} else {
			if (!UiUtils.isFloatingWindowSupported(context) && screenWidthDp >= 1020) {
				// Half the screen minus the image width and both side paddings: at 2560 px, with a
				// 900 px image and 60 px padding, 1280 - (900 + 120) = 260.
				return (screenWidth / 2) - (context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_image_width_tablet_landscape) + (context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding_landscape_tablet) * 2));
			}
			return context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_main_view_margin_fold);
		}
	}

	/**
	 * Outside multi-window, the status bar offset is returned. In multi-window, the caption bar's
	 * top inset is read from the given insets, or from the decor view's root insets if none were
	 * given. The result is 0 when no insets exist or the activity is null.
	 */
	public static int getTopInset(Activity activity, androidx.core.view.WindowInsetsCompat windowInsetsCompat) {
		if (activity != null) {
			if (!UiUtils.isMultiWindowActive()) {
				return UiUtils.getStatusBarOffset(activity);
			}
			if (windowInsetsCompat == null) {
				View decorView = activity.getWindow().getDecorView();
				windowInsetsCompat = ViewCompat.getRootWindowInsets(decorView);
			}
			if (windowInsetsCompat != null) {
				androidx.core.graphics.Insets edgeInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.captionBar());
				if (edgeInsets != null) {
					return edgeInsets.top;
				}
			}
		}
		return 0;
	}

	/**
	 * A layout is wide in landscape with a smallest width of at least 523 dp, or under
	 * floating-window support with that smallest width. It is also wide in phone landscape when
	 * the screen width in dp reaches the threshold computed below.
	 */
	public static boolean isWideLayout(@Nullable Context context) {
		if (context != null) {
			int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_image_width_phone_landscape) * 2;
			// The threshold is two phone-landscape image widths plus two tablet-landscape
			// paddings, converted from pixels to dp.
			float pxToDp = UiUtils.pxToDp(context, (context.getResources().getDimensionPixelSize(R.dimen.artwork_detail_padding_landscape_tablet) * 2) + dimensionPixelSize);
			if (UiUtils.getSmallestScreenWidthDp(context) >= 523 && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				return true;
			}
			if (!UiUtils.isPhoneLandscape(context) || UiUtils.getScreenWidthDp(context) < pxToDp) {
				return UiUtils.isFloatingWindowSupported(context) && UiUtils.getSmallestScreenWidthDp(context) >= 523;
			}
			return true;
		}
		return false;
	}
}
