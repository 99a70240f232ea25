/*
 * Holds one brush-loading step of BelveVel, picked by kind. As a consumer, it stores a loaded
 * default attribute info, default brush info or brush list on the model, or notifies the preview
 * listener. As an Observable source, it emits default brush info, default attributes, the brush
 * list result or the position of the last used category. The sources read model.cache: when it is
 * null, defaults from DrawingUtils are emitted at once and nothing is loaded.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.ViewActionConsumer;
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils;
import com.sec.penup.ui.setup.AgreementCallback;

import app.navigation.NotificationHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import callback.TrackCallback;

import java.util.ArrayList;
import java.util.Optional;

public final class BrushDataHandler implements TrackCallback, ObservableOnSubscribe {
    /**
     * Selects the case in accept (0, 3, 6, 7, otherwise the list refill) and in subscribe (1, 2,
     * 4, 5, otherwise brush info). The two sets are read separately.
     */
    public final int kind;
    public final BelveVel model;

    public BrushDataHandler(BelveVel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0:
                SpenSettingBrushAttributeInfo attributeInfo = (SpenSettingBrushAttributeInfo) obj;
                this.model.defaultAttributeInfo = attributeInfo;
                break;
            case 3:
                SpenSettingBrushInfo brushInfo = (SpenSettingBrushInfo) obj;
                this.model.defaultBrushInfo = brushInfo;
                break;
            case 6:
                // Kinds 6 and 7 do not use the Boolean. They notify the same way as
                // BrushCompletionHandler: only when a preview listener is set and its target's
                // first element is non-null.
                Boolean aBoolean = (Boolean) obj;
                AgreementCallback callback = this.model.previewListener;
                if (callback != null) {
                    Optional.ofNullable(((NotificationHelper) callback.getTarget()).first).ifPresent(new ViewActionConsumer(28));
                }
                break;
            case 7:
                Boolean aBoolean1 = (Boolean) obj;
                AgreementCallback callback3 = this.model.previewListener;
                if (callback3 != null) {
                    Optional.ofNullable(((NotificationHelper) callback3.getTarget()).first).ifPresent(new ViewActionConsumer(28));
                }
                break;
            default:
                // The list is refilled in place, so anyone holding model.belveNia sees the new
                // contents.
                ArrayList brushes = (ArrayList) obj;
                ArrayList belveNia = this.model.belveNia;
                belveNia.clear();
                belveNia.addAll(brushes);
                break;
        }
    }

    @Override
    public void subscribe(ObservableEmitter responseHandler) {
        switch (this.kind) {
            case 1:
                BelveVel model = this.model;
                ArrayList belveNia = model.belveNia;
                // When brushes are already loaded, only the category index is looked up. Otherwise
                // the list is loaded first, and BelveNiaCallback then looks up the index.
                if (!belveNia.isEmpty()) {
                    Observable.create(new BrushDataHandler(model, 5)).subscribe(new BrushResultCallback(responseHandler, 0));
                    break;
                } else {
                    model.loadBelveNia(true).subscribe(new BelveNiaListCallback(model, responseHandler, 0));
                }
                break;
            case 2:
                // Loads through BrushLoadAction kind 3 and passes this emitter on to
                // BelveNiaListCallback kind 2, so that callback decides what is emitted.
                Observable.create(new BrushLoadAction(this.model.cache, 3)).subscribe(new BelveNiaListCallback(this.model, responseHandler, 2));
                break;
            case 4:
                // Without a cache, the emitter gets a new default attribute info right away. With
                // a cache, BrushLoadAction kind 2 loads it and BrushResultCallback kind 3 forwards
                // it.
                if (this.model.cache == null) {
                    responseHandler.onNext(DrawingUtils.createBrushAttributeInfo());
                } else {
                    Observable.create(new BrushLoadAction(this.model.cache, 2)).subscribe(new BrushResultCallback(responseHandler, 3));
                }
                break;

            case 5:
                BelveVel library = this.model;
                // The last used category is read from BrushRepository only when a cache exists;
                // otherwise findCategory gets null.
                BrushCategory category = library.findCategory(library.cache != null ? BrushRepository.getLastUsedBrushCategory() : null);
                // Position of the last used category in the list, or the first one if it is not found.
                if (category != null) {
                    int indexOf = library.belveNia.indexOf(category);
                    // A category that is missing from the list (indexOf returns -1) falls through
                    // to 0. For the list [A, B], a last used C emits 0 and a last used B emits 1.
                    if (indexOf >= 0) {
                        responseHandler.onNext(indexOf);
                        break;
                    }
                }
                responseHandler.onNext(0);
                break;

            default:
                // Emits a black default brush info when there is no cache; otherwise it emits the
                // one loaded by BrushLoadAction kind 0.
                if (this.model.cache == null) {
                    responseHandler.onNext(DrawingUtils.createBlackBrushInfo());
                } else {
                    Observable.create(new BrushLoadAction(this.model.cache, 0)).subscribe(new BrushResultCallback(responseHandler, 1));
                }
                break;

        }

    }
}
