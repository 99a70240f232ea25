/*
 * One class covers several small RxJava and callback roles, with variant choosing what apply,
 * onResult and accept do. As a BiFunction, variant 1 joins a category with its brush list, giving
 * each item a brush info and marking the selected one, while other variants OR two Booleans.
 * onResult answers a handler with a fixed Boolean, subscribe emits FALSE, some accept variants log
 * a Throwable, and the insets listener pads a view.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.sybebex.app.signin.sasdk.response.ISaSDKResponse;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils;
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity;
import com.sec.penup.ui.setup.ApiResponseHandler;
import com.sec.penup.ui.setup.SaResponseReceiverActivity;
import app.util3.PLogger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.BiFunction;
import callback.TrackCallback;
import androidx.core.graphics.Insets;

import java.util.ArrayList;

public final class BrushResultHandler implements BiFunction<Object, Object, Object>, ObservableOnSubscribe<Object>, ISaSDKResponse, OnApplyWindowInsetsListener, TrackCallback {
    /**
     * The same number means different things in apply, onResult and accept; each method switches
     * on it separately.
     */
    public final int variant;

    public BrushResultHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        switch (this.variant) {
            case 1:
                BrushCategory brushCategory = (BrushCategory) obj;
                ArrayList bigArrayList = (ArrayList) obj2;
                // With no selection (-1), the first brush in the list becomes the selection; an
                // empty list leaves it at -1.
                if (brushCategory.selectedBrushId == -1 && !bigArrayList.isEmpty()) {
                    brushCategory.selectedBrushId = (int) ((BrushItem) bigArrayList.get(0)).getId();
                }
                for (BrushItem brushItem : (ArrayList<BrushItem>) bigArrayList) {
                    // Each item gets its own info built from the black brush defaults with size,
                    // color and alpha copied from the item; secondary color is not copied here.
                    SpenSettingBrushInfo spenSettingBrushInfo = new SpenSettingBrushInfo(DrawingUtils.createBlackBrushInfo());
                    spenSettingBrushInfo.sizeLevel = brushItem.getSize();
                    spenSettingBrushInfo.color = brushItem.getColor();
                    spenSettingBrushInfo.colorAlphaLevel = brushItem.getColorAlpha();
                    brushItem.setBrushInfo(spenSettingBrushInfo);
                    // The long id is compared with the int selection, so id 7 matches
                    // selectedBrushId 7; items that do not match are left unchanged.
                    if (brushItem.getId() == brushCategory.selectedBrushId) {
                        brushItem.setSelected(true);
                    }
                }
                return bigArrayList;
            default:
                // Logical OR of two Booleans, for example (false, true) gives true; a null
                // argument throws NullPointerException on unboxing.
                return Boolean.valueOf(((Boolean) obj).booleanValue() || ((Boolean) obj2).booleanValue());
        }
    }

    // The answer of the l1.ApiCallback role (that interface stands nowhere; no caller names it).
    public void onResult(ApiResponseHandler apiResponseHandler) {
        // Variants 3, 4, 6 and 7 answer FALSE; 5 and every unlisted variant answer TRUE.
        switch (this.variant) {
            case 3:
                apiResponseHandler.consume(Boolean.FALSE);
                return;
            case 4:
                apiResponseHandler.consume(Boolean.FALSE);
                return;
            case 5:
            default:
                apiResponseHandler.consume(Boolean.TRUE);
                return;
            case 6:
                apiResponseHandler.consume(Boolean.FALSE);
                return;
            case 7:
                apiResponseHandler.consume(Boolean.FALSE);
                return;
        }
    }

    @Override
    public void subscribe(ObservableEmitter<Object> observer) {
        // Emits one FALSE; no completion is signalled here.
        observer.onNext(Boolean.FALSE);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // 135: system bar and display cutout inset types
        Insets insets = windowInsets.getInsets(135);
        // Only top and bottom insets become padding; left and right padding are set to 0,
        // replacing any existing horizontal padding, and the insets are returned as received.
        view.setPadding(0, insets.top, 0, insets.bottom);
        return windowInsets;
    }

    @Override
    public void onResponseReceived(Bundle bundle) {
        String returnToSource = SaResponseReceiverActivity.returnToSource;
    }

    @Override
    public void accept(Object obj) {
        // Variants 0, 2 and 12 log the Throwable's message, 9 prints its stack trace, and every
        // other variant expects a BrushItem.
        switch (this.variant) {
            case 0:
                PLogger.error("com.sec.penup.ui.drawing.activity.pelsatia.brush.model.G", PLog.LogCategory.IO, "fail to get last or default brush info : " + ((Throwable) obj).getMessage());
                return;
            default:
                // A value that is not a BrushItem throws ClassCastException here.
                BrushItem brushItem = (BrushItem) obj;
                int defaultIndex = DrawingTipsActivity.START_POSITION;
                return;
            case 2:
                PLogger.error("com.sec.penup.ui.drawing.activity.pelsatia.brush.model.G", PLog.LogCategory.IO, "fail to get brush item list : " + ((Throwable) obj).getMessage());
                return;
            case 9:
                ((Throwable) obj).printStackTrace();
                return;
            case 12:
                PLogger.error("SamsungAccountUtils", PLog.LogCategory.IO, "fail to get isChildAccount : " + ((Throwable) obj).getMessage());
                return;
        }
    }
}
