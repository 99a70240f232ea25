package com.sec.penup.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.sec.penup.R;
import com.sec.penup.winset.floatingbutton.FloatingActionButton;

import java.lang.ref.WeakReference;

/**
 * The floating button's shortcut chooser: a list popup of the shortcuts anchored on the button.
 * The picked shortcut's id (0 drafts, 1 drawing, 2 photo drawing, 3 upload) starts its flow on the
 * activity.
 */
public final class ShortcutPopup implements AdapterView.OnItemClickListener, View.OnClickListener {
    public final WeakReference<Context> contextRef;
    public final ListPopupWindow popupWindow;
    public ShortcutAdapter adapter;
    /** The floating button the popup opens from; null until the screen attaches it. */
    public FloatingActionButton button;

    public ShortcutPopup(BaseFabActivity activity) {
        contextRef = new WeakReference<>(activity);
        popupWindow = new ListPopupWindow(activity);
        // Wide enough for the shortcuts' words (the list is otherwise as narrow as its button).
        popupWindow.setContentWidth(activity.getResources().getDimensionPixelSize(R.dimen.fab_shortcut_popup_width));
    }

    /** Shows the list only once a button is attached to anchor it. */
    public void show() {
        if (button != null) {
            popupWindow.setAnchorView(button);
            popupWindow.show();
        }
    }

    /**
     * The floating button's click: the list opens anchored on the clicked view, a little above it,
     * and the button rises while the list is open (PopupDismissListener lowers it again).
     */
    @Override
    public void onClick(View view) {
        popupWindow.setAnchorView(view);
        popupWindow.setVerticalOffset(view.getResources().getDimensionPixelOffset(R.dimen.fab_shortcut_popup_vertical_offset));
        popupWindow.show();
        if (button != null) {
            button.applyElevation(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        Context context = contextRef.get();
        if (!(context instanceof BaseFabActivity)) {
            return;
        }
        BaseFabActivity activity = (BaseFabActivity) context;
        switch ((int) id) {
            case 0:
                activity.openDraftList();
                break;
            case 1:
                activity.openPhotoDrawing();
                break;
            case 2:
                activity.showPhotoDrawingChooser();
                break;
            case 3:
                activity.startPostArtwork();
                break;
        }
    }
}
