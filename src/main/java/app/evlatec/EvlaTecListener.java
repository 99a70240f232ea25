/*
 * Receives layout callbacks from the pen settings panel and forwards them to the owning
 * PenSettingView2. Alignment changes are stored on the owner, saved as int preferences under
 * separate keys, then trigger an activity refresh if the owner has a setting listener. Rect
 * changes are applied immediately, or posted 20 ms later on devices that DeviceUtils flags.
 */
package app.evlatec;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import app.util3.PreferenceStores;
import app.device.DeviceUtils;
import com.samsung.android.sdk.pen.setting.SpenSettingEvlaTec;
import com.sec.penup.ui.drawing.activity.basicpainting.BasicPaintingSettingListener;

public final class EvlaTecListener implements
        SpenSettingEvlaTec.ChildLayoutChangedListener {
    public final PenSettingView2 owner;

    public EvlaTecListener(PenSettingView2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onColorAlignChanged(int align) {
        // The owner field is set before the refresh below, so the refresh reads the new alignment.
        this.owner.colorAlign = align;
        PreferenceStores.penUpPrefs.putInt(align, "KEY_BRUSH_LAYOUT_COLOR_ALIGN");
        OnPenSettingChangedListener listener = this.owner.settingListener;
        // The listener must be a BasicPaintingSettingListener, because any other implementation
        // makes this cast throw ClassCastException.
        if (listener != null) {
            ((BasicPaintingSettingListener) listener).activity.refreshEvlaTec();
        }
    }

    @Override
    public void onColorRectSizeChanged(Rect rect) {
        if(!DeviceUtils.needsDelayedLayout()) {
            PenSettingView2.applyColorRectSize(this.owner, rect);
        } else {
            // If the calling thread has no looper, the Handler constructor throws; the catch only
            // logs it, so this rect change is dropped.
            try {
                // Apply the new rect slightly later on the current looper
                new Handler(Looper.myLooper()).postDelayed(new RectActionTask(this, rect, 0), 20);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPenAlignChanged(int align) {
        this.owner.penAlign = align;
        PreferenceStores.penUpPrefs.putInt(align, "KEY_BRUSH_LAYOUT_PEN_ALIGN");
        OnPenSettingChangedListener listener = this.owner.settingListener;
        if (listener != null) {
            ((BasicPaintingSettingListener) listener).activity.refreshEvlaTec();
        }
    }

    @Override
    public void onPenRectChanged(Rect rect) {
        if(!DeviceUtils.needsDelayedLayout()) {
            // Tag 1 below marks the pen rect, and tag 0 marks the color rect.
            PenSettingView2.applyPenRect(this.owner, rect);
        } else {
            try {
                // Apply the new rect slightly later on the current looper
                new Handler(Looper.myLooper()).postDelayed(new RectActionTask(this, rect, 1), 20);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
