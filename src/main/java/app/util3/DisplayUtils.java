/*
 * Static helpers for Android screen measurement, system bar styling, insets, accessibility
 * delegates, toasts, snackbars, tooltips and colours. Size checks read dp values from the
 * context's Configuration, or the real size and metrics of the application's default display, and
 * compare them with fixed thresholds. Vendor platform checks go through reflection or Sem classes
 * and fall back to false when a class, field or method is missing. Layout helpers build on each
 * other: getContentPadding uses getContentHeight and the bar dimens, and applyHorizontalInset and
 * setGroupPadding both use getHorizontalInset. Each accessibility setter installs a new delegate
 * that replaces any earlier one on the view.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ButtonAccessibilityDelegate;
import app.util.TitledDescriptionDelegate;
import com.google.android.material.snackbar.Snackbar;
import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.desktopmode.SemDesktopModeState;
import com.samsung.android.feature.SemFloatingFeature;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import insets.ImeInsetsAnimationCallback;
import insets.SystemBarsInsetsListener;
import com.sec.penup.R;

/**
 * Only static members, and abstract so the class itself cannot be instantiated.
 */
public abstract class DisplayUtils {
    public static final int NONE = 0;

    public static boolean isTabletLandscape(final Context context) {
        if (context == null) {
            return false;
        }
        // Both conditions must hold: a tablet-class device by isTabletDevice and the current
        // orientation is landscape.
        return isTabletDevice(context) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The comment badge's text style (CommentAdapter applies it on every bind, before the badge's
     * sign-in visibility): the badge appearance MyCommentBadge starts with.
     */
    public static void applyIconStyle(TextView badge) {
        badge.setTextAppearance(com.sec.penup.R.style.TextAppearance_MyCommentBadge);
    }

    public static boolean isDarkMode() {
        // The application context is read, so a per-activity night override is not seen.
        return (PenUpApp.instance.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The text colour of a screen's tabs, the same for normal and selected tabs: the theme's primary
     * text colour.
     */
    public static int getTabTextColor(final Context context) {
        return ContextCompat.getColor(context, isDarkMode() ? com.sec.penup.R.color.sesl_primary_text_color_dark
                : com.sec.penup.R.color.sesl_primary_text_color_light);
    }

    /**
     * The activity is only checked for null below API 31; the fallback measures the application's
     * default display, not the activity's window.
     */
    public static boolean isPopOverWindow(final Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                // Reflective call on the activity's own Configuration; a missing method, a null
                // result or any other failure lands in the catches and gives false.
                return (Boolean) Configuration.class.getMethod("semIsPopOver").invoke(activity.getResources().getConfiguration());
            } catch (NoSuchMethodError noSuchMethodError) {
            } catch (NoSuchFieldError noSuchFieldError) {
            } catch (NoClassDefFoundError noClassDefFoundError) {
            } catch (Exception e) {
            }

            return false;
        }

        final WindowManager windowManager = (WindowManager) PenUpApp.instance.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final Point point = new Point();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealSize(point);
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        // Shorter real side in dp against 580: 1600x2560 px at density 2.0 gives 1600 / 2.0 = 800
        // dp, so true.
        return (int) ((float) (point.x > point.y ? point.y : point.x) / displayMetrics.density) > 580;
    }

    public static boolean isTallScreen(final Context context) {
        // Compares the height in pixels from getScreenHeight with the sum of the expanded content
        // bar, the extra tall-screen height and the tool layout height.
        return getScreenHeight(context) > context.getResources().getDimensionPixelSize(R.dimen.content_bar_height_expanded) + context.getResources().getDimensionPixelSize(R.dimen.tall_screen_extra_height) + context.getResources().getDimensionPixelSize(R.dimen.tool_layout_height);
    }

    public static boolean isDesktopModeActive(final Context context) {
        boolean b = false;
        if (context == null) {
            return false;
        }
        try {
            // The service is looked up by the name "desktopmode"; a missing service or missing
            // state returns false rather than throwing.
            final SemDesktopModeManager semDesktopModeManager = (SemDesktopModeManager) context.getSystemService("desktopmode");
            if (semDesktopModeManager == null) {
                return false;
            }
            final SemDesktopModeState desktopModeState = semDesktopModeManager.getDesktopModeState();
            if (desktopModeState == null) {
                return false;
            }
            final int enabled = desktopModeState.getEnabled();
            final int displayType = desktopModeState.getDisplayType();
            // True only for an enabled value of 3 or 4 together with display type 101; any other
            // combination stays false.
            if ((enabled == 4 || enabled == 3) && displayType == 101) {
                b = true;
            }
            return b;
        } catch (final NoSuchMethodError noSuchMethodError) {
        } catch (final NoSuchFieldError noSuchFieldError) {
        } catch (final NoClassDefFoundError noClassDefFoundError) {
        } catch (final Exception ignored) {
        }
        return false;
    }

    public static boolean isSecondaryDisplay(final Configuration configuration) {
        if (configuration == null) {
            PLogger.logDebug("m1.p", PLog.LogCategory.UI, "Configuration is NULL!");
            return false;
        }
        try {
            // semDisplayDeviceType is read reflectively as an int field; only the value 5 counts
            // as a secondary display.
            if (Configuration.class.getField("semDisplayDeviceType").getInt(configuration) == 5) {
                return true;
            }
            return false;
        } catch (NoSuchFieldError | ReflectiveOperationException e) {
            PLogger.logDebug("m1.p", PLog.LogCategory.UI, "NoSuchFieldError regarding DisplayDeviceType");
            return false;
        }
    }

    public static boolean isMediumWidth(final Context context) {
        // Uses the current screenWidthDp, so it follows the window's width and changes with
        // rotation or resizing.
        return getScreenWidthDp(context) >= 523;
    }

    public static boolean isWideButNotMedium(final Context context) {
        // True for windows narrower than 523 dp that are at least as wide as they are tall, e.g.
        // 480x320 dp.
        return !isMediumWidth(context) && getScreenWidthDp(context) >= getScreenHeightDp(context);
    }

    public static boolean isTablet() {
        try {
            final WindowManager windowManager = (WindowManager) PenUpApp.instance.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            final Point point = new Point();
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealSize(point);
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            // Needs a shorter real side strictly above 600 dp and no multi-window: 1200x1920 px at
            // density 2.0 gives exactly 600 dp, so false.
            if ((int) ((float) Math.min(point.x, point.y) / displayMetrics.density) > 600 && !isMultiWindowActive()) {
                return true;
            }
            return false;
        } catch (final NoSuchMethodError noSuchMethodError) {
        } catch (final NoSuchFieldError noSuchFieldError) {
        } catch (final NoClassDefFoundError noClassDefFoundError) {
        } catch (final Exception ignored) {
        }
        return false;
    }

    public static boolean isLargeWidth(final Context context) {
        // At least 600 dp of current width; getContentHeight uses this to choose the real display
        // height.
        return getScreenWidthDp(context) >= 600;
    }

    public static boolean isTabletDevice(final Context context) {
        // Either a bit of the 0xa mask set in uiMode or a smallest width of at least 580 dp makes
        // the device count as a tablet.
        return isSpecialUiMode(context) || getSmallestScreenWidthDp(context) >= 580;
    }

    public static boolean isTouchOutsideWindow(final MotionEvent motionEvent, final Activity activity) {
        try {
            // SEM_PLATFORM_INT is a static field, hence getInt(null); without the field,
            // NoSuchFieldException ends in the Exception catch and returns false.
            if (Build.VERSION.class.getField("SEM_PLATFORM_INT").getInt(null) <= 130100 && isPopOverWindow(activity)) {
                final Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                final float x = motionEvent.getX();
                final int left = rect.left;
                final float y = motionEvent.getY();
                final int top = rect.top;
                // Event coordinates are shifted by the visible frame's left and top before being
                // tested against that frame: frame (100, 200, 900, 1400) and x 850 give 950 > 900,
                // so outside.
                return x + left > rect.right || x + left < rect.left || y + top > rect.bottom || y + top < rect.top;
            }
            return false;
        } catch (final NoSuchMethodError noSuchMethodError) {
            noSuchMethodError.printStackTrace();
        } catch (final NoSuchFieldError noSuchFieldError) {
            noSuchFieldError.printStackTrace();
        } catch (final NoClassDefFoundError noClassDefFoundError) {
            noClassDefFoundError.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }

        // The Error catches only print the stack trace and fall through to here, so every failure
        // path answers false.
        return false;
    }

    /**
     * Does nothing below API 30, where WindowInsets.Type and the insets animation callback are not
     * available.
     */
    public static void setupInsetsListener(final Window window, final View view) {
        if (window == null || view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }

        // Turning off decor fitting first lets the window draw behind the system bars, so the
        // listener receives the bar, cutout and IME insets.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // One listener object serves as both the animation callback and the apply listener, so the
        // IME animation and static insets share its state.
        final SystemBarsInsetsListener listener = new SystemBarsInsetsListener(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout(), WindowInsets.Type.ime());
        view.setWindowInsetsAnimationCallback(listener);
        view.setOnApplyWindowInsetsListener(listener);
    }

    /**
     * Returns null for a null context; callers such as showToast check for that before showing.
     */
    public static Toast createCustomToast(final Context context, final int duration, final String text) {
        if (context == null) {
            return null;
        }

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view;
        if (context instanceof Activity) {
            // With an Activity the content root only supplies layout params for inflation;
            // attachToRoot false keeps the view out of the hierarchy, since the toast owns it.
            view = layoutInflater.inflate(R.layout.layout_toast, getContentRoot((Activity) context), false);
        } else {
            view = layoutInflater.inflate(R.layout.layout_toast, null);
        }

        final TextView textView = view.findViewById(R.id.message);
        textView.setText(text);
        final Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        return toast;
    }

    /**
     * Installs only the IME animation callback; unlike setupInsetsListener it leaves decor fitting
     * and the apply listener untouched.
     */
    public static void setupImeInsetsCallback(final View view) {
        if (view == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final ImeInsetsAnimationCallback callback = new ImeInsetsAnimationCallback(view, WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout(), WindowInsets.Type.ime());
            view.setWindowInsetsAnimationCallback(callback);
        }
    }

    public static float pixelsToDp(final Context context, final int pixels) {
        if (context == null) {
            return 0.0f;
        }
        final float density = context.getResources().getDisplayMetrics().density;
        // Divides by density with no rounding: 1080 px at density 2.625 gives about 411.43 dp.
        final float dp = pixels / density;
        PLogger.logDebug("m1.p", PLog.LogCategory.UI, "density = " + density + " / dp = " + dp);
        return dp;
    }

    public static void setAccessibilityTitleAndDescription(final View view, final String title, final String description) {
        // Title and description become one label split by a newline, reported with the view's
        // default class name because the delegate is built with mode 1.
        setAccessibilityLabel(view, title + "\n" + description);
    }

    public static void setAccessibilityTitledDescription(final View view, final String title, final String description) {
        if (view != null) {
            view.setAccessibilityDelegate(new TitledDescriptionDelegate(title, description, 1));
        }
    }

    public static void setAccessibilityLabel(final View view, final String description) {
        if (view != null) {
            // Mode 1 keeps the view's own class name; setAccessibilityButtonLabel uses mode 0 to
            // report a Button instead.
            view.setAccessibilityDelegate(new LabelAccessibilityDelegate(description, 1));
        }
    }

    public static void setAccessibilityDefault(final View view) {
        if (view != null) {
            view.setAccessibilityDelegate(new ButtonAccessibilityDelegate(1));
        }
    }

    public static void setAccessibilityButtonLabel(final View view, final String description) {
        if (view != null) {
            view.setAccessibilityDelegate(new LabelAccessibilityDelegate(description, 0));
        }
    }

    public static void applySystemUiFlags(final Activity activity) {
        // All earlier flags are replaced, not merged.
        activity.getWindow().getDecorView().setSystemUiVisibility(isDarkMode() ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    public static void styleAccessibleText(final Context context, final TextView textView) {
        // Only changes the view when the show-button-background setting is on; with it off,
        // earlier colours and background are not reset.
        if (context != null && isShowButtonBackground(context)) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.show_button_background_text_color));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.show_button_text_background));
        }
    }

    public static void setHorizontalMargins(final int margin, final View view) {
        if (view == null) {
            return;
        }

        // The view's layout params must be MarginLayoutParams or this cast throws; only left and
        // right change, top and bottom are kept.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(margin, layoutParams.topMargin, margin, layoutParams.bottomMargin);
        // Setting the params again is what applies the new margins and requests a new layout.
        view.setLayoutParams(layoutParams);
    }

    public static void tintDrawable(final Drawable drawable) {
        if (drawable != null) {
            // Mutating first keeps the tint off other drawables that share the same resource
            // state.
            drawable.mutate();
            drawable.setTint(ContextCompat.getColor(PenUpApp.instance.getApplicationContext(), R.color.icon_tint_color));
        }
    }

    public static void copyTooltipText(final View view) {
        // A null view passes a null description along, and setTooltipTextCompat logs the failure
        // and returns.
        setTooltipTextCompat(view, view == null ? null : view.getContentDescription());
    }

    public static void setPopupOffsets(final Context context, final PopupMenu popupWindow) {
        // Horizontal 12 dp and vertical -6 dp rounded to pixels: at density 3.0 these are 36 and
        // -18 px.
        final int pixels = Math.round(12.0f * context.getResources().getDisplayMetrics().density);
        final int pixels2 = Math.round(-6.0f * context.getResources().getDisplayMetrics().density);

        // The anchor and the menu's popup are private to PopupMenu; the popup keeps these offsets
        // for a show() without offsets of its own.
        try {
            final Field anchorField = PopupMenu.class.getDeclaredField("mAnchor");
            final Field popupField = PopupMenu.class.getDeclaredField("mPopup");
            anchorField.setAccessible(true);
            popupField.setAccessible(true);
            final Object popup = ((MenuPopupHelper) popupField.get(popupWindow)).getPopup();
            final Method setHorizontalOffset = popup.getClass().getMethod("setHorizontalOffset", int.class);
            final Method setVerticalOffset = popup.getClass().getMethod("setVerticalOffset", int.class);
            setHorizontalOffset.setAccessible(true);
            setVerticalOffset.setAccessible(true);
            // In RTL the horizontal offset is mirrored.
            if (((View) anchorField.get(popupWindow)).getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                setHorizontalOffset.invoke(popup, -pixels);
            } else {
                setHorizontalOffset.invoke(popup, pixels);
            }

            setVerticalOffset.invoke(popup, pixels2);
        } catch (ReflectiveOperationException e) {
            // A missing field or method is only printed, leaving the popup at its default offsets.
            e.printStackTrace();
        }
    }

    public static void setTooltipTextCompat(final View view, final CharSequence description) {
        if (view == null) {
            PLogger.logError("m1.p", PLog.LogCategory.COMMON, "Failed to setSeslTooltipText");
            return;
        }
        // The platform tooltip is cleared first so only the TooltipCompat tooltip remains.
        view.setTooltipText(null);
        TooltipCompat.setTooltipText(view, description);
    }

    /**
     * id is a colour resource for the status bar; the navigation bar always gets
     * navigation_bar_color.
     */
    public static void setStatusBarStyle(final Activity activity, final boolean dark, final int id) {
        if (activity != null) {
            if (dark) {
                // Dark clears SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR for light navigation icons;
                // otherwise the flag is set.
                activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }

            // The theme is rebased only above API 29, before the bar colours are read.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                activity.getTheme().rebase();
            }

            activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.navigation_bar_color));
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, id));
            // The light status bar flag is the opposite of dark, so status icons follow the same
            // choice as the navigation bar.
            setLightStatusBarFlag(activity, !dark);
        }
    }

    public static void setLightStatusBarFlag(final Activity activity, final boolean light) {
        if (activity != null) {
            if (light) {
                // OR and AND-NOT change only the light status bar bit and keep every other
                // visibility flag.
                activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public static int dpToPixels(final Context context, final double pixels) {
        if (context == null) {
            return 0;
        }
        final float density = context.getResources().getDisplayMetrics().density;
        PLogger.logDebug("m1.p", PLog.LogCategory.UI, "density = " + density + " / pixel = " + pixels);
        // The value passed as pixels is multiplied by density and rounded half up: 10 at density
        // 2.625 gives 26.25 + 0.5, truncated to 26.
        return (int) (pixels * density + 0.5);
    }

    public static void setBarColors(final Activity activity, final int color) {
        if (activity != null) {
            final Window activityWindow = activity.getWindow();
            // color is an already resolved colour int, applied to both bars.
            activityWindow.setStatusBarColor(color);
            activityWindow.setNavigationBarColor(color);
        }
    }

    // Vertical padding that centers the content block in the available height, never below the minimum padding.
    public static int getContentPadding(final Context context, final boolean fullScreenMode, final boolean fullScreenLegacy) {
        final int contentHeight = getContentHeight(context, fullScreenLegacy);
        // The expanded bar height is used only for a medium-width, tall screen outside
        // fullScreenMode; every other case uses the normal bar height.
        int barHeight = !isMediumWidth(context) || !isTallScreen(context) ? context.getResources().getDimensionPixelSize(R.dimen.content_bar_height) :
                (fullScreenMode ? context.getResources().getDimensionPixelSize(R.dimen.content_bar_height) :
                        context.getResources().getDimensionPixelSize(R.dimen.content_bar_height_expanded));
        final int result = barHeight + context.getResources().getDimensionPixelSize(R.dimen.content_padding_top_offset) + context.getResources().getDimensionPixelSize(R.dimen.content_padding_bottom_offset);

        // Half the spare height, never below the minimum spacing: content height 2000 and bar
        // total 400 give 800; with no spare height the minimum spacing is returned.
        return Math.max(context.getResources().getDimensionPixelSize(R.dimen.basic_token_sys_spacing_md_300), contentHeight > result ? (contentHeight - result) / 2 : 0);
    }

    public static void setTooltipFromDescription(final View view) {
        if (view == null) {
            PLogger.logError("m1.p", PLog.LogCategory.COMMON, "Failed to setTooltipText");
            return;
        }
        // Sets the platform tooltip directly from the content description, without the
        // TooltipCompat path that setTooltipTextCompat uses.
        view.setTooltipText(view.getContentDescription());
    }

    public static ViewGroup getContentRoot(final Activity activity) {
        // The activity's android.R.id.content frame, which holds the inflated layout; the toast
        // and snackbar helpers use it.
        return (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public static void showSnackbar(final Activity activity, final String text, final int length) {
        Snackbar.make(getContentRoot(activity), text, length).show();
    }

    /**
     * Clamps a proposed vertical offset of an item so it cannot move above the first item's top or
     * below the last item's bottom, and returns the offset unchanged otherwise.
     */
    public static float computeItemOffset(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, float itemOffset) {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        final View child1 = recyclerView.getChildAt(0);
        // getChildAt returns null for an index out of range, so an empty list falls through the
        // null checks and keeps itemOffset.
        final View child2 = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        if (adapter != null && child1 != null && child2 != null) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                final int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                final int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                final int itemCount = adapter.getItemCount();
                final int top = recyclerView.getPaddingTop();
                final int topDecorationHeight = linearLayoutManager.getTopDecorationHeight(viewHolder.itemView);
                final int topInset = top + topDecorationHeight;
                final int bottom = recyclerView.getPaddingBottom();
                final int bottomDecorationHeight = linearLayoutManager.getBottomDecorationHeight(viewHolder.itemView) + bottom;
                // Lower limit is the larger of the list height and the last child's bottom plus
                // bottom padding and decoration.
                int bottomMax = Math.max(recyclerView.getHeight(), bottomDecorationHeight + child2.getBottom());
                final float itemTop = viewHolder.itemView.getTop() + itemOffset;
                final float itemBottom = viewHolder.itemView.getBottom() + itemOffset;
                int edge;
                // Top clamp applies only while position 0 is visible: item top 300 with offset
                // -400 gives -100 above a limit of 30 (child top 50 minus inset 20), so the result
                // is 30 - 300 = -270.
                if (firstVisibleItemPosition == 0 && itemTop < child1.getTop() - topInset) {
                    bottomMax = child1.getTop() - topInset;
                    edge = viewHolder.itemView.getTop();
                } else if (lastVisibleItemPosition != itemCount - 1 || !(itemBottom > bottomMax)) {
                    return itemOffset;
                } else {
                    edge = viewHolder.itemView.getBottom();
                }
                // The returned offset puts the chosen edge exactly on the limit.
                return bottomMax - edge;
            }
            return itemOffset;
        }
        return itemOffset;
    }

    public static void setLightSystemUi(final Window window) {
        if (window == null) {
            return;
        }

        final View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        // In dark mode every flag is cleared.
        decorView.setSystemUiVisibility(isDarkMode() ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    public static int getHorizontalInset(final Context context) {
        final int pixels = getScreenWidth(context);
        // Width is converted to whole dp because the thresholds below are in dp.
        final int dp = (int) pixelsToDp(context, pixels);
        double ratio;
        // Screens at most 411 dp tall, or narrower than 589 dp, keep a ratio of 1.0, which gives
        // no inset.
        if (getScreenHeightDp(context) <= 411.0) {
            ratio = 1.0;
        } else if (dp < 960.0) {
            if (dp < 589.0) {
                ratio = 1.0;
            } else {
                ratio = 0.86;
            }
        } else {
            // The value 960.0 here picks the fixed list width branch below rather than acting as a
            // scale.
            ratio = 960.0;
        }

        if (ratio == 960.0) {
            // Centers a list of fixed width: the inset is half of what is left of the screen
            // width.
            return (pixels - context.getResources().getDimensionPixelSize(R.dimen.list_width_when_screen_upper_960)) / 2;
        }
        // Ratio 0.86 leaves 7% per side: 1600 px gives (0.14 * 1600) / 2 = 112 px.
        return (int) ((1.0 - ratio) * pixels / 2.0);
    }

    public static void showToastFromResource(final Context context, final int resId, final int duration) {
        if (context == null) {
            return;
        }
        // The string is resolved here so showToast and createCustomToast only handle text.
        showToast(context, duration, context.getString(resId));
    }

    public static int getNavigationBarHeight(final Context context) {
        if (context == null) {
            return 0;
        }

        final Resources resources = context.getResources();
        int result = 0;
        // The platform dimen is looked up by name; identifier 0 means not found and leaves the
        // height at 0, whether or not a bar is shown.
        final int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            result = resources.getDimensionPixelSize(identifier);
        }
        return result;
    }

    public static void showToast(final Context context, final int duration, final String text) {
        final Toast toast = createCustomToast(context, duration, text);
        if (toast != null) {
            toast.show();
        }
    }

    public static int getScreenHeight(final Context context) {
        if (context == null) {
            return 0;
        }
        // Height from the context's display metrics, which can leave out system bar areas;
        // getContentHeight uses the real display size instead for wide screens.
        final int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        PLogger.logDebug("m1.p", PLog.LogCategory.UI, "Screen height = " + screenHeight);
        return screenHeight;
    }

    public static int getScreenHeightDp(final Context context) {
        return context != null ? context.getResources().getConfiguration().screenHeightDp : 0;
    }

    public static int getContentHeight(final Context context, final boolean fullScreenLegacy) {
        final int screenHeight;
        // Wide screens outside legacy full screen measure the real display height, which includes
        // the system bars.
        if (isLargeWidth(context) && !fullScreenLegacy) {
            if (context == null) {
                screenHeight = 0;
            } else {
                final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                final Point point = new Point();
                display.getRealSize(point);
                screenHeight = point.y;
            }
        } else {
            screenHeight = getScreenHeight(context);
        }
        // The tool layout height is always taken off; the status bar is taken off as well unless
        // fullScreenLegacy is set.
        final int height = screenHeight - context.getResources().getDimensionPixelSize(R.dimen.tool_layout_height);

        // Real height 2560 with tool layout 200 and status bar 72 gives 2288 outside legacy mode.
        return fullScreenLegacy ? height : (height - getStatusBarHeight(context));
    }

    public static int getScreenWidth(final Context context) {
        if (context == null) {
            return 0;
        }
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        PLogger.logDebug("m1.p", PLog.LogCategory.UI, "Screen width = " + screenWidth);
        return screenWidth;
    }

    public static int getScreenWidthDp(final Context context) {
        return context != null ? context.getResources().getConfiguration().screenWidthDp : 0;
    }

    public static int getSmallestScreenWidthDp(final Context context) {
        if (context == null) {
            return 0;
        }
        // Smallest width does not change with rotation, which isTabletDevice and
        // isSmallTabletLandscape rely on.
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }

    public static int getStatusBarHeight(final Context context) {
        if (context == null) {
            return 0;
        }
        final Resources resources = context.getResources();
        int statusBarHeight = 0;
        // Resolved by name like the navigation bar height, with 0 when the platform dimen is not
        // found.
        final int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            statusBarHeight = resources.getDimensionPixelSize(identifier);
        }
        return statusBarHeight;
    }

    public static int getDialogSideMargin(final Context context) {
        if (context == null) {
            return 0;
        }
        final int screenWidth = getScreenWidth(context);
        final int screenWidthDp = getScreenWidthDp(context);

        float width;
        float factor;
        // Each side gets half of the chosen share of the width: 1280 dp at density 2.0 is 2560 px,
        // so 2560 * 0.5 / 2 = 640 px.
        if (screenWidthDp >= 1920) {
            width = (float) screenWidth;
            factor = 0.5f;
        } else if (screenWidthDp >= 986) {
            width = (float) screenWidth;
            factor = 0.25f;
        } else if (screenWidthDp >= 600) {
            width = (float) screenWidth;
            factor = 0.1f;
        } else {
            // Below 600 dp the margin is a fixed dimen instead of a share of the width.
            return context.getResources().getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins);
        }

        return (int) (width * factor / 2.0f);
    }

    // Builds a #RRGGBB color whose channels step down from 255 by the distance between the two colors' channels, scaled by t.
    public static int blendColors(final Context activity, final float t) {
        int rgbMask = 0xffffff;

        // Alpha is masked off and the RGB value is formatted as six hex digits so each channel can
        // be cut out as two characters.
        final String hex1 = String.format("%06x",
                ContextCompat.getColor(activity, R.color.winset_profile_title_expanded) & rgbMask);
        final int c1r = Integer.parseInt(hex1.substring(0, 2), 16);
        final int c1g = Integer.parseInt(hex1.substring(2, 4), 16);
        final int c1b = Integer.parseInt(hex1.substring(4, 6), 16);

        final String hex2 = String.format("%06x",
                ContextCompat.getColor(activity, R.color.winset_profile_title_collapse) & rgbMask);
        final int c2r = Integer.parseInt(hex2.substring(0, 2), 16);
        final int c2g = Integer.parseInt(hex2.substring(2, 4), 16);
        final int c2b = Integer.parseInt(hex2.substring(4, 6), 16);

        final StringBuilder zero = new StringBuilder();
        // Each channel needs 255 - difference * t to stay in 0..255 to give at most two hex
        // digits; t from 0 to 1 keeps it there, e.g. 0x20 and 0x80 at t 0.5 give 255 - 48 = 207,
        // "cf".
        zero.append(Integer.toHexString(255 - (int) (Math.abs(c2r - c1r) * t)));
        if (zero.length() < 2) {
            // A single hex digit gets a leading zero, e.g. 10 becomes "0a", so the final string
            // stays #RRGGBB.
            zero.insert(0, '0');

        }
        final StringBuilder r = zero;

        final StringBuilder one = new StringBuilder();
        one.append(Integer.toHexString(255 - (int) (Math.abs(c2g - c1g) * t)));
        if (one.length() < 2) {
            one.insert(0, '0');
        }
        final StringBuilder g = one;

        final StringBuilder two = new StringBuilder();
        two.append(Integer.toHexString(255 - (int) (Math.abs(c2b - c1b) * t)));
        if (two.length() < 2) {
            two.insert(0, '0');
        }
        final StringBuilder b = two;

        final StringBuilder color = new StringBuilder()
                .append(r)
                .append(g)
                .append(b);
        color.insert(0, '#');

        // A six-digit colour string parses as fully opaque.
        return Color.parseColor(color.toString());
    }

    public static void setTransparentSystemUi(final Window window) {
        if (window == null) {
            return;
        }

        final View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        // Added to the existing flags.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public static void applyHorizontalInset(final Context context, final View view) {
        if (view == null || context == null) {
            return;
        }
        final int inset = getHorizontalInset(context);
        // The inset goes on the view's own left and right margins.
        setHorizontalMargins(inset, view);
    }

    public static void setGroupPadding(final Context context, final ViewGroup viewGroup) {
        if (viewGroup == null || context == null) {
            return;
        }
        final int inset = getHorizontalInset(context);
        // The inset goes on the group's left and right padding, and top and bottom padding are set
        // to 0.
        viewGroup.setPadding(inset, 0, inset, 0);
    }

    public static boolean isShowButtonBackground(final Context context) {
        try {
            // An absent setting reads as the default 0; only the value 1 counts as on, and any
            // exception, including a null context, is logged and gives false.
            return Settings.System.getInt(context.getContentResolver(), "show_button_background", 0) == 1;
        } catch (Exception e) {
            PLogger.logDebug("m1.p", PLog.LogCategory.COMMON, "isAccessibilityShowMode:: " + e.getMessage());
            return false;
        }
    }

    public static boolean isSpecialUiMode(final Context context) {
        // A null context gives false, and otherwise any bit of the 0xa mask set in uiMode counts.
        return context != null && (context.getResources().getConfiguration().uiMode & 0xa) != 0;
    }

    public static boolean hasFoldableDisplay(final Context context) {
        try {
            // Either floating-feature flag is enough; when both read false the answer is false
            // with no width fallback.
            return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_WM_CONTROLS_DISPLAY_SWITCH") || SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD");
        } catch (NoSuchMethodError noSuchMethodError) {
        } catch (NoSuchFieldError noSuchFieldError) {
        } catch (NoClassDefFoundError noClassDefFoundError) {
        } catch (Exception ignored) {
        }

        // Reached only when the feature lookup throws, and then the current width decides instead.
        return isMediumWidth(context);
    }

    public static boolean isInMultiWindowMode() {
        boolean result = false;
        try {
            // A new manager is created on each call and only bit 1 of its mode is tested; any
            // failure leaves false.
            if ((new SemMultiWindowManager().getMode() & 1) != 0) {
                result = true;
            }
        } catch (NoSuchMethodError noSuchMethodError) {
        } catch (NoSuchFieldError noSuchFieldError) {
        } catch (NoClassDefFoundError noClassDefFoundError) {
        } catch (Exception e) {
        }

        return result;
    }

    public static boolean isMultiWindowActive() {
        boolean result = false;
        try {
            // isTablet calls this one, so a device in this mode is never reported as a tablet by
            // it.
            if ((new SemMultiWindowManager().getMode() & 1) != 0) {
                result = true;
            }
        } catch (NoSuchMethodError noSuchMethodError) {
        } catch (NoSuchFieldError noSuchFieldError) {
        } catch (NoClassDefFoundError noClassDefFoundError) {
        } catch (Exception e) {
        }

        return result;
    }

    public static boolean isSmallTabletLandscape(final Context context) {
        if (context == null) {
            return false;
        }

        // Uses the same 523 dp as isMediumWidth but on the smallest width, so the size test does
        // not change with rotation and only the orientation check does.
        return getSmallestScreenWidthDp(context) >= 523 && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
