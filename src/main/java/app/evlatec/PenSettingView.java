/*
 * Base view for the pen settings panel, holding the pen info manager, pen layout, color palette,
 * popup layout and tool controller that the event handler and subclasses wire together, plus
 * static helpers that classify pens and rebuild colors from hsv. Changes flow one way: the
 * manager's current pen info is changed, then refreshPenView pushes it to the pen layout, the
 * palette and the tool controller and saves it to the pen history. updateRecentColors keeps an
 * eight-slot recent color list in a float array, a list and preferences at once, moving the chosen
 * color to the front. The color setting and eyedropper popups are built lazily on first show and
 * torn down by releaseViews.
 */
package app.evlatec;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import app.bitmap.DrawingUtils;
import app.bitmap.PenPresets;
import app.bitmap.RecentColors;
import app.functions.IndexedFunction;
import app.network.TaskDispatcher;
import app.painting.PaintingView;
import app.peninfo.ListHolder;
import app.util3.PreferenceStores;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.setting.SpenSettingEvlaTec;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorLayout;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorSettingLayout;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor;
import com.samsung.android.sdk.pen.setting.colorpicker.SpenColorPickerPopup;
import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenLayoutInterface;
import com.samsung.android.sdk.pen.settingui.SpenBrushPenSettingLayout;
import com.sec.penup.common.CanvasSizeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Abstract base; getCurrentPenInfo and setPenInfo dereference penInfoManager without a check, so
 * it must be set before they are used.
 */
public abstract class PenSettingView extends FrameLayout {

    public DraftLongClickListener eraserListener;

    /**
     * The event handler casts this listener to PaintingSettingCallback to reach the activity when
     * the eyedropper is toggled.
     */
    public ColorSettingsController colorSpoidListener;

    public SpenColorLayout colorLayout;

    public SpenColorPickerPopup colorPickerPopup;

    public SpenColorSettingLayout colorSettingLayout;

    public SpenColorSpoidLayout colorSpoidLayout;

    public BrushSettingsBaseFragment fillSettingView;

    /**
     * Source of the current pen info and the per-pen infos; every read and write of the current
     * pen here goes through it.
     */
    public ListHolder penInfoManager;

    public SpenSettingEvlaTec evlaTec;

    public SpenBrushPenLayoutInterface penLayout;

    public SpenBrushPenSettingLayout penSettingLayout;

    public int penAlign;

    public View settingView;

    /**
     * The painting view that receives the current pen or eraser settings from refreshPenView, and
     * the eyedropper's color listener from showColorSpoid.
     */
    public PaintingView toolSettingController;

    public boolean spoidActive;

    /**
     * Pen infos are saved here on every refresh and palette change.
     */
    public PenPresets penInfoHistory;

    public final MenuItemSelectedListener penSettingListener = new MenuItemSelectedListener(this);

    public SpenBrushPenSettingLayout eraserSettingLayout;

    public int colorAlign;

    /**
     * Popups are identified by int: 0 means none is showing, 4 is the color setting popup and 5
     * the eyedropper.
     */
    public PenSettingPopupLayout popupLayout;

    /**
     * target holds the float array of recent hsv triples and payload the matching list of
     * SpenHSVColor entries; updateRecentColors keeps the two in step.
     */
    public TaskDispatcher recentColorPalette;

    public RecentColors recentColors;

    public final DraftFolderInputDialog eyedropperListener = new DraftFolderInputDialog(this);

    public final Rect visibleRect = new Rect();

    public boolean penSelected;

    /**
     * Color target used when the current pen is eraser or smudge; it is applied when the
     * eyedropper opens over the eraser.
     */
    public SpenSettingUIPenInfo savedPenInfo = new SpenSettingUIPenInfo();

    // Color/hsv the recent color palette was last synced with, so updateRecentColors
    // skips colors that did not change.
    public final SpenSettingUIPenInfo lastAppliedPenInfo = new SpenSettingUIPenInfo();

    public final Rect anchorRect = new Rect();

    public final BrushAttributeListener colorPickerListener = new BrushAttributeListener(this);

    public boolean colorSelected;

    public PenSettingView(Context context) {
        super(context);
    }

    /**
     * A null info counts as editable, because it is neither eraser nor smudge. Eraser gives false,
     * smudge gives false, and any other name gives true.
     */
    public static boolean isEditablePen(SpenSettingUIPenInfo info) {
        return !isEraser(info) && (info == null || !"com.samsung.android.sdk.pen.pen.preload.Smudge".equals(info.name));
    }

    /**
     * Null-safe: a null info is not an eraser.
     */
    public static boolean isEraser(SpenSettingUIPenInfo info) {
        return (info != null) && "com.samsung.android.sdk.pen.pen.preload.Eraser".equals(info.name);
    }

    public static void setPenHsv(SpenSettingUIPenInfo penInfo, float[] hsv) {
        if (penInfo == null) {
            return;
        }
        // The values are copied one by one, so penInfo never shares the caller's array.
        penInfo.hsv[0] = hsv[0];
        penInfo.hsv[1] = hsv[1];
        penInfo.hsv[2] = hsv[2];
        // The old color's alpha byte is kept and combined with the new hsv. For example, color
        // 0x80FF0000 with hsv {120, 1, 1} becomes 0x8000FF00.
        penInfo.color = Color.HSVToColor(penInfo.color >> 24 & 0xff, hsv);
    }

    /**
     * Shifts the view's visible rect by the window's offset on screen. For example, with a screen
     * location y of 148 and a window location y of 100, every edge moves down by 48.
     */
    public static void computeWindowRect(View view, Rect outRect) {
        if (view == null) {
            return;
        }
        view.getGlobalVisibleRect(outRect);
        int[] screen = new int[2];
        int[] window = new int[2];
        view.getLocationOnScreen(screen);
        view.getLocationInWindow(window);
        outRect.left += screen[0] - window[0];
        outRect.right += screen[0] - window[0];
        outRect.top += screen[1] - window[1];
        outRect.bottom += screen[1] - window[1];
    }

    public final void updateRecentColors() {
        SpenSettingUIPenInfo penInfo = getCurrentPenInfo();
        // Nothing is recorded without a pen or a palette, or for eraser and smudge.
        if (penInfo == null || colorLayout == null) return;
        if (!isEditablePen(penInfo)) return;
        if (penInfo.color == lastAppliedPenInfo.color
            && penInfo.hsv[0] == lastAppliedPenInfo.hsv[0]
            && penInfo.hsv[1] == lastAppliedPenInfo.hsv[1]
            && penInfo.hsv[2] == lastAppliedPenInfo.hsv[2]) {
            return;
        }
        lastAppliedPenInfo.color = penInfo.color;
        lastAppliedPenInfo.hsv[0] = penInfo.hsv[0];
        lastAppliedPenInfo.hsv[1] = penInfo.hsv[1];
        lastAppliedPenInfo.hsv[2] = penInfo.hsv[2];
        // The palette widget gets the color first; the array, list and preferences below are
        // updated separately.
        colorLayout.addRecentColor(penInfo.hsv);
        TaskDispatcher recentColorPalette = this.recentColorPalette;
        float[] hsv = penInfo.hsv;
        // Nine h, s, v triples: slots 1 to 8 at indices 0 to 23, plus indices 24 to 26 that take
        // slot 8 when it is pushed out.
        float[] palette = (float[]) recentColorPalette.target;
        // 1-based slot of the color among the eight stored recent colors, 9 if it is not stored
        int n;
        if (hsv[0] == palette[0] && hsv[1] == palette[1] && hsv[2] == palette[2]) {
            n = 1;
        } else if (hsv[0] == palette[3] && hsv[1] == palette[4] && hsv[2] == palette[5]) {
            n = 2;
        } else if (hsv[0] == palette[6] && hsv[1] == palette[7] && hsv[2] == palette[8]) {
            n = 3;
        } else if (hsv[0] == palette[9] && hsv[1] == palette[10] && hsv[2] == palette[11]) {
            n = 4;
        } else if (hsv[0] == palette[12] && hsv[1] == palette[13] && hsv[2] == palette[14]) {
            n = 5;
        } else if (hsv[0] == palette[15] && hsv[1] == palette[16] && hsv[2] == palette[17]) {
            n = 6;
        } else if (hsv[0] == palette[18] && hsv[1] == palette[19] && hsv[2] == palette[20]) {
            n = 7;
        } else if (hsv[0] == palette[21] && hsv[1] == palette[22] && hsv[2] == palette[23]) {
            n = 8;
        } else {
            n = 9;
        }
        // Its size is the number of recent colors actually stored, and it guards each shift below.
        ArrayList oldColors = (ArrayList) recentColorPalette.payload;
        int colorsCount = oldColors.size();
        // The switch falls through: starting at slot n, each slot k takes slot k-1, down to slot
        // 2, and each moved triple is written to that slot's preference keys. The size guards skip
        // shifts past the stored colors. For example, with a match in slot 3 and five stored, slot
        // 2 moves to 3 and slot 1 moves to 2, while slots 4 and 5 stay as they are.
        switch (n) {
            case 9:
                if (colorsCount >= 8) {
                    palette[24] = palette[21];
                    palette[25] = palette[22];
                    palette[26] = palette[23];
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color9_h", palette[21]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color9_s", palette[22]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color9_v", palette[23]);
                }
            case 8:
                if (colorsCount >= 7) {
                    palette[21] = palette[18];
                    palette[22] = palette[19];
                    palette[23] = palette[20];
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color8_h", palette[18]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color8_s", palette[19]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color8_v", palette[20]);
                }
            case 7:
                if (colorsCount >= 6) {
                    palette[18] = palette[15];
                    palette[19] = palette[16];
                    palette[20] = palette[17];
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color7_h", palette[15]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color7_s", palette[16]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color7_v", palette[17]);
                }
            case 6:
                if (colorsCount >= 5) {
                    palette[15] = palette[12];
                    palette[16] = palette[13];
                    palette[17] = palette[14];
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color6_h", palette[12]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color6_s", palette[13]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color6_v", palette[14]);
                }
            case 5:
                if (colorsCount >= 4) {
                    palette[12] = palette[9];
                    palette[13] = palette[10];
                    palette[14] = palette[11];
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color5_h", palette[9]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color5_s", palette[10]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color5_v", palette[11]);
                }
            case 4:
                if (colorsCount >= 3) {
                    palette[9] = palette[6];
                    palette[10] = palette[7];
                    palette[11] = palette[8];
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color4_h", palette[6]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color4_s", palette[7]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color4_v", palette[8]);
                }
            case 3:
                if (colorsCount >= 2) {
                    palette[6] = palette[3];
                    palette[7] = palette[4];
                    palette[8] = palette[5];
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color3_h", palette[3]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color3_s", palette[4]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color3_v", palette[5]);
                }
            case 2:
                if (colorsCount >= 1) {
                    palette[3] = palette[0];
                    palette[4] = palette[1];
                    palette[5] = palette[2];
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color2_h", palette[0]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color2_s", palette[1]);
                    PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color2_v", palette[2]);
                }
                break;
            default:
                break;
        }
        // For a match, the old list entry is dropped so the color is not listed twice; for n = 9,
        // an entry is removed only if the list already holds nine or more.
        if (colorsCount >= n) {
            oldColors.remove(n - 1);
        }
        // The new color always becomes slot 1 in the array, in preferences and at the front of the
        // list.
        palette[0] = hsv[0];
        palette[1] = hsv[1];
        palette[2] = hsv[2];
        PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color1_h", hsv[0]);
        PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color1_s", hsv[1]);
        PreferenceStores.penUpPrefs.putFloat("key_palette_recent_color1_v", hsv[2]);
        oldColors.add(0, new SpenHSVColor(hsv));
    }

    public final void closePopup() {
        if (popupLayout != null) {
            popupLayout.hideCurrentPopup();
        }
    }

    public final boolean isColorPickerShowing() {
        return colorPickerPopup != null && colorPickerPopup.isShowing();
    }

    public final boolean isSpoidPopupShowing() {
        return popupLayout != null && popupLayout.getCurrentPopup() == 5;
    }

    public final boolean isPopupShowing() {
        // A popup id of 0 means no popup is showing.
        return popupLayout != null && popupLayout.getCurrentPopup() != 0;
    }

    public int getColorAlign() {
        return colorAlign;
    }

    /**
     * Returns {0, 0, 0} when no picker has been created.
     */
    public float[] getColorPickerPickedColor() {
        float[] rgb = new float[3];
        if (colorPickerPopup != null) {
            colorPickerPopup.getCurrentColor(rgb);
        }
        return rgb;
    }

    public int getColorPickerViewMode() {
        // Falls back to view mode 1 when no picker exists.
        return colorPickerPopup == null ? 1 : colorPickerPopup.getViewMode();
    }

    public int getColorViewWidth() {
        return colorLayout != null ? colorLayout.getWidth() : 0;
    }

    public SpenSettingUIPenInfo getCurrentPenInfo() {
        return penInfoManager.getCurrentPenInfo();
    }

    public int getCurrentPopup() {
        return popupLayout != null ? popupLayout.getCurrentPopup() : 0;
    }

    public int getPenAlign() {
        return penAlign;
    }

    public int getPenViewHeight() {
        return penLayout != null ? ((View) penLayout).getHeight() : 0;
    }

    public int getPenViewWidth() {
        return penLayout != null ? ((View) penLayout).getWidth() : 0;
    }

    /**
     * Hides the popup first, then detaches each child view from the popup layout and clears its
     * reference. It then closes and nulls the setting layouts so the next show builds them again,
     * because the show methods create layouts only when they are null.
     */
    public final void releaseViews() {
        if (popupLayout != null) {
            popupLayout.hideCurrentPopup();
            if (popupLayout.penSettingView != null) {
                popupLayout.removeView(popupLayout.penSettingView);
                popupLayout.penSettingView = null;
            }
            if (popupLayout.eraserSettingView != null) {
                popupLayout.removeView(popupLayout.eraserSettingView);
                popupLayout.eraserSettingView = null;
            }
            if (popupLayout.colorSettingView != null) {
                popupLayout.removeView(popupLayout.colorSettingView);
                popupLayout.colorSettingView = null;
            }
            if (popupLayout.eyedropperLayout != null) {
                popupLayout.removeView(popupLayout.eyedropperLayout);
                popupLayout.eyedropperLayout = null;
            }
            if (popupLayout.fillSettingView != null) {
                popupLayout.removeView(popupLayout.fillSettingView);
                popupLayout.fillSettingView = null;
            }
        }
        if (penSettingLayout != null) {
            penSettingLayout.close();
            penSettingLayout = null;
        }
        if (eraserSettingLayout != null) {
            eraserSettingLayout.close();
            eraserSettingLayout = null;
        }
        if (colorSettingLayout != null) {
            colorSettingLayout.close();
            colorSettingLayout = null;
        }
        if (colorSpoidLayout != null) {
            colorSpoidLayout.close();
            colorSpoidLayout = null;
        }
        if (fillSettingView != null) {
            // The fill layout is closed only while the fragment still has a context; the fragment
            // reference is dropped either way.
            if (fillSettingView.getContext() != null) {
                fillSettingView.fillLayout.close();
                fillSettingView.fillLayout = null;
                fillSettingView.setOnFillSettingListener(null);
            }
            fillSettingView = null;
        }
    }

    public final void applySavedPenInfo() {
        if (savedPenInfo != null) {
            setPenInfo(savedPenInfo);
        }
    }

    /**
     * Any open popup is hidden first. An open picker is dismissed; otherwise a new picker is built
     * on each call from the current pen's hsv, with the tab stored under KEY_COLOR_PICKER_TAB
     * (default 1) and a fresh RecentColors.
     */
    public final void toggleColorPicker() {
        if (popupLayout != null && popupLayout.getCurrentPopup() != 0) {
            popupLayout.hidePopup(popupLayout.getCurrentPopup());
        }
        if (isColorPickerShowing()) {
            colorPickerPopup.dismiss();
        } else {
            SpenSettingUIPenInfo currentPenInfo = getCurrentPenInfo();
            int colorPickerMode = ((SharedPreferences) PreferenceStores.settingPrefs.prefs).getInt("KEY_COLOR_PICKER_TAB", 1);
            colorPickerPopup = new SpenColorPickerPopup(getContext(), colorPickerMode, currentPenInfo.hsv, true, false);
            recentColors = new RecentColors();
            colorPickerPopup.setRecentColors((float[]) recentColors.source, recentColors.keyLength);
            colorPickerPopup.setColorPickerChangeListener(colorPickerListener);
            colorPickerPopup.setColorPickerEyedropperButtonListener(eyedropperListener);
            colorPickerPopup.show();
        }
    }

    public final void showColorSetting() {
        if (popupLayout == null) {
            return;
        }
        closePopup();
        // The color setting layout is built only once, while colorSettingLayout is null; later
        // calls just show popup 4 again.
        if (colorLayout != null && penInfoManager != null && colorSettingLayout == null) {
            Context context = getContext();
            ArrayList<Integer> colorPaletteList = new ArrayList<>();
            // Fills the palette list with the integers 1 through 20.
            for (int i = 1; i < 21; ++i) {
                colorPaletteList.add(i);
            }
            colorSettingLayout = new SpenColorSettingLayout(context, colorPaletteList, 5);
            colorSettingLayout.setRoundedBackground(getResources().getDimensionPixelSize(2131165792), getContext().getColor(2131099694), getResources().getDimensionPixelSize(2131167944), getContext().getColor(2131101248));
            SpenColorSettingLayout settingLayout = colorSettingLayout;
            ListHolder manager = penInfoManager;
            // The manager's palette list is loaded lazily on first use.
            if ((ArrayList) manager.paletteList == null) {
                manager.loadPaletteList();
            }
            settingLayout.setSelectPaletteList((ArrayList) manager.paletteList);
            colorSettingLayout.setEventListener(new ChipLongClickListener((PenSettingView2) this));
            colorSettingLayout.setOnCloseClickListener(new ChipLongClickListener((PenSettingView2) this));
            popupLayout.setColorSetting(colorSettingLayout);
        }
        // Runs on every call, so an existing layout is simply shown again.
        popupLayout.showPopup(4);
    }

    public final void showColorSpoid() {
        int x;
        int y;
        if (colorSpoidLayout == null) {
            // Both offsets start from the same dimension. Alignment 3 adds the pen view's height
            // to y, and any other alignment adds its width to x. For example, a 16 px dimension
            // and a 200 px tall pen view with alignment 3 give (16, 216).
            x = getResources().getDimensionPixelSize(2131165689);
            y = getResources().getDimensionPixelSize(2131165689);
            if (penAlign == 3) {
                y += getPenViewHeight();
            } else {
                x += getPenViewWidth();
            }
            colorSpoidLayout = new SpenColorSpoidLayout(getContext(), popupLayout, x, y);
            popupLayout.setEyedropper(colorSpoidLayout);
            toolSettingController.setColorPickerListener(new ChipLongClickListener(this));
            colorSpoidLayout.setSpoidListener(new PostFragment(this));
        }
        // Skips showing again when the eyedropper popup is already up.
        if (popupLayout.getCurrentPopup() != 5) {
            popupLayout.showPopup(5);
            popupLayout.bringToFront();
        }
        // Over the eraser, the saved pen is applied first, so the color preview below comes from a
        // pen that has a color.
        if (isEraser(getCurrentPenInfo())) {
            applySavedPenInfo();
        }
        colorSpoidLayout.setColorSpoidColor(getCurrentPenInfo().color);
    }

    /**
     * Spreads one hsv value to every brush and saves each one, unless brushes keep their own
     * colors.
     */
    public final void applyPaletteColors(float[] hsv) {
        if (penInfoHistory == null
            || penInfoManager == null
            || DrawingUtils.isBrushRememberColor()) {
            return;
        }
        String[] penList;

        // The extended flag on the pen history selects the full brush class list instead of the
        // shorter one.
        if (penInfoHistory.extendedPenList) {
            penList = CanvasSizeUtils.brushClassNames;
        } else {
            penList = CanvasSizeUtils.penBrushClassNames;
        }
        for (String penClass : penList) {
            SpenSettingUIPenInfo penInfo = penInfoManager.getPenInfo(penClass);
            // setPenHsv ignores a null info, so a class the manager does not hold is skipped
            // without failing.
            setPenHsv(penInfo, hsv);
            penInfoHistory.savePenInfo(penInfo);
        }

        Collection penInfos = (ArrayList) penInfoManager.penInfoList;
        // The manager's info list is mapped through IndexedFunction(7) before it reaches the
        // layout; a null list is passed on as null.
        penLayout.setPenInfoList(penInfos == null ? null : (List) penInfos.stream().map(new IndexedFunction(7)).collect(Collectors.toList()));
        refreshPenView();
    }

    public final void refreshPenView() {
        // Returns quietly until the pen layout, the palette and the controller all exist.
        if (penLayout == null || colorLayout == null || toolSettingController == null) {
            return;
        }
        SpenSettingUIPenInfo penInfo = getCurrentPenInfo();
        if (penInfo == null) {
            return;
        }
        penLayout.setPenInfo(penInfo.name, penInfo.color);
        // The eraser has no palette color, so only the tool controller receives it.
        if (isEraser(penInfo)) {
            toolSettingController.setEraserSettingInfo(penInfo);
        } else {
            colorLayout.setColor(penInfo.colorUIInfo, penInfo.hsv);
            toolSettingController.setPenSettingInfo(penInfo);
        }
        // Every refresh also saves the current pen to the history.
        penInfoHistory.savePenInfo(penInfo);
    }

    public void setColorSpoidListener(ColorSettingsController listener) {
        colorSpoidListener = listener;
    }

    public void setEraserListener(DraftLongClickListener listener) {
        eraserListener = listener;
    }

    public void setPenInfo(SpenSettingUIPenInfo penInfo) {
        penInfoManager.setPenInfo(penInfo);
        refreshPenView();
    }

}
