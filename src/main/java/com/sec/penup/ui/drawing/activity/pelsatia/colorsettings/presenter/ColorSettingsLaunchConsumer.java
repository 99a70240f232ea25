/*
 * Carries out one of three launch or load steps, chosen by action. Action 0 runs a
 * ColorPaletteTask, delivers its result to a NewColorPaletteFragment through ColorPaletteConsumer,
 * and hands the returned observer to the holder's disposables. Action 1 opens
 * ColorSettingsActivity for result 6006 with a menu type. The Intent constructor always sets
 * action 2, which launches the stored intent under a request code chosen from requestCode.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter;

import android.content.Intent;

import app.navigation.ActivityHolder;

import holders.PaletteSaveHolder;

import reactiveandroid.MainScheduler;
import reactiveschedulers.BackgroundScheduler;

import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteTask;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.NewColorPaletteFragment;

import io.reactivex.internal.observers.LambdaObserver;

import java.util.function.Consumer;

public final class ColorSettingsLaunchConsumer implements Consumer {
    public final int action;
    public final Object payload;
    public final int requestCode;

    /**
     * requestCode here is the first argument. For action 0 it goes to ColorPaletteTask; for action
     * 1 it becomes the color_settings_menu_type extra.
     */
    public ColorSettingsLaunchConsumer(int i, int action, Object parent) {
        this.action = action;
        this.payload = parent;
        this.requestCode = i;
    }
    /**
     * Always action 2, so the default branch launches this intent.
     */
    public ColorSettingsLaunchConsumer(int i, Intent intent) {
        this.action = 2;
        this.requestCode = i;
        this.payload = intent;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                NewColorPaletteFragment paletteFragment = (NewColorPaletteFragment) obj;
                PaletteSaveHolder saveHolder = (PaletteSaveHolder) this.payload;
                ColorPaletteManager paletteManager = (ColorPaletteManager) saveHolder.model;
                ColorPaletteTask paletteTask = new ColorPaletteTask(paletteManager, this.requestCode, 1);
                // subscribeOn BackgroundScheduler.io runs the task on that scheduler, and
                // observeOn MainScheduler.instance() delivers the result to ColorPaletteConsumer
                // on that one.
                LambdaObserver observer = new io.reactivex.internal.operators.observable.i_2(paletteTask)
                        .subscribeOn(BackgroundScheduler.io)
                        .observeOn(MainScheduler.instance())
                        .subscribe(new ColorPaletteConsumer(paletteFragment, 1), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                ((io.reactivex.disposables.CompositeDisposable) saveHolder.disposables).b(observer);
                break;
            case 1:
                BaseActivity baseActivity = (BaseActivity) obj;
                Intent intent = new Intent(baseActivity, ColorSettingsActivity.class);
                intent.putExtra("color_settings_menu_type", this.requestCode);
                intent.addFlags(536870912);
                // If building the pop-over options or launching with them throws one of the caught
                // errors or any Exception, the same intent is sent through
                // startActivityForResultOrOffline with 6006 and false. Other Errors still
                // propagate.
                try {
                    baseActivity.startActivityForResult(intent, 6006, ActivityHolder.makePopOverOptions(baseActivity).toBundle());
                    return;
                } catch (NoSuchMethodError noSuchMethodError) {
                    baseActivity.startActivityForResultOrOffline(intent, 6006, false);
                    return;
                } catch (NoSuchFieldError noSuchFieldError2) {
                    baseActivity.startActivityForResultOrOffline(intent, 6006, false);
                    return;
                } catch (NoClassDefFoundError noClassDefFoundError3) {
                    baseActivity.startActivityForResultOrOffline(intent, 6006, false);
                    return;
                } catch (Exception e_) {
                    baseActivity.startActivityForResultOrOffline(intent, 6006, false);
                    return;
                }
            default:
                BaseActivity baseActivity2 = (BaseActivity) obj;
                // Example: requestCode 6101 launches the stored intent with request 6103; any
                // other value, such as 6102, uses 6104.
                if (this.requestCode == 6101) {
                    baseActivity2.startActivityForResultOrOffline((Intent) this.payload, 6103, false);
                    return;
                } else {
                    baseActivity2.startActivityForResultOrOffline((Intent) this.payload, 6104, false);
                    return;
                }
        }
    }
}
