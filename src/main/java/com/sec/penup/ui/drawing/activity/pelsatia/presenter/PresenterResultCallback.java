/*
 * A Function1 whose behaviour is chosen by kind: the constructor stores three untyped objects, and
 * invoke casts them to what that kind expects. Kind 0 restarts timelapse recording and reports
 * whether the finished recording reached one second. Any other kind finishes a layer paste: on
 * success it refreshes the layer list, and on failure it ends history and shows an error toast. It
 * then passes the result to the emitter.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter;

import com.sec.penup.R;
import com.sec.penup.model.LayerItem;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel;
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerSelectTask;

import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListView;

import io.reactivex.ObservableEmitter;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class PresenterResultCallback implements Function1 {
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;

  public PresenterResultCallback(Object first, int kind, Object second, Object third) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final Object invoke(Object p0) {
    switch (this.kind) {
      case 0:
        // Kind 0 expects a Long argument (the finalized recording's duration): the recording
        // starts again (second is its completion) and third hears whether 1000 ms were reached.
        ((ProDrawingTimelapsePresenter)this.first).startRecording((Function0<Unit>)this.second);
        return ((Function1)this.third).invoke((Long)p0 >= 1000L);
      default:
        LayerItem layerItem = (LayerItem)this.first;
        androidx.compose.runtime.internal.LayerAndReplyController holder = (androidx.compose.runtime.internal.LayerAndReplyController)this.second;
        LayerListView view = (LayerListView)holder.a;
        PelsaTiaModel painting = (PelsaTiaModel)holder.b;
        ObservableEmitter layerCopyed = (ObservableEmitter)this.third;
        Boolean copied = (Boolean)p0;
        LayerListLayout layout = (LayerListLayout)view;
        // p0 must be a non-null Boolean, since the unboxing here would throw on null. On success
        // the thumbnail is reloaded from the model before the list is notified. Then a
        // LayerSelectTask for the layer index runs on the activity UI thread, and the list scrolls
        // to that index.
        if (copied) {
          layerItem.thumbnail = painting.getLayerDrawable(layerItem.layerId);
          layout.notifyLayerChanged(layerItem);
          layout.runOnActivityUiThread(new LayerSelectTask(layout, layerItem.layerIndex, 2));
          layout.postScrollTo(layerItem.layerIndex);
        } else {
          // History is closed even though the paste failed, and the user sees the paste error
          // message.
          painting.endHistory();
          layout.showToastMessage(R.string.drawing_paste_error_msg);
        }
        // Emitted in both branches, so subscribers also hear of a failed paste.
        layerCopyed.onNext(copied);
        return Unit.INSTANCE;
    }
  }
}
