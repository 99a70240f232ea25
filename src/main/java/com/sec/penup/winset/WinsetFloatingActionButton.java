/*
 * A FrameLayout that inflates the floating action menu layout and finds the menu, its four action
 * buttons and the scroll view that encloses them. It then gives each of these an icon and an
 * accessibility description. The menu button is shown from a task posted to the handler rather
 * than during construction. Callers fetch the buttons through the getters to attach their own
 * actions, and they may push padding onto the menu. On a size change, the scroll view is asked to
 * jump to its bottom, which it does only while the menu is closed.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.penup.winset.floatingbutton.FloatingActionButton;
import com.sec.penup.winset.floatingbutton.FloatingActionButtonScrollView;
import com.sec.penup.winset.floatingbutton.FloatingActionMenu;
import com.sec.penup.winset.util.LayoutDirectionUtil;

import java.util.ArrayList;
import java.util.List;

public class WinsetFloatingActionButton extends FrameLayout {
    private FloatingActionButton draftsButton;
    private FloatingActionButton galleryButton;
    private FloatingActionButton photoDrawingButton;
    private FloatingActionButton drawingButton;
    private FloatingActionMenu fab;
    private FloatingActionButtonScrollView scrollView;
    /**
     * Holds only the single menu added in bindViews, and the show loop walks over it.
     */
    private List<FloatingActionMenu> menus = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view.
     */
    private Handler handler = new Handler();

    public WinsetFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with a null parent drops the root's XML layout params, so addView gives the
        // inflated root this FrameLayout's default params.
        View view = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutResources.winset_fab, null);

        bindViews(view);
        addView(view);
    }

    private void bindViews(View view) {
        // The inflated layout must contain all six ids, because the calls below use these fields
        // directly.
        fab = view.findViewById(IdResources.winset_fab);
        draftsButton = view.findViewById(IdResources.winset_fab_drafts);
        galleryButton = view.findViewById(IdResources.winset_fab_from_gallery);
        photoDrawingButton = view.findViewById(IdResources.winset_fab_photo_drawing);
        drawingButton = view.findViewById(IdResources.winset_fab_drawing);
        scrollView = view.findViewById(IdResources.winset_fab_scrollview);

        // Passing a null theme loads each drawable without applying a theme.
        draftsButton.setImageDrawable(getResources()
                .getDrawable(DrawableResources.penup_home_tab_ic_inbox, null));
        galleryButton.setImageDrawable(getResources()
                .getDrawable(DrawableResources.penup_home_tab_ic_image, null));
        photoDrawingButton.setImageDrawable(getResources()
                .getDrawable(DrawableResources.penup_home_tab_ic_photo_drawing, null));
        drawingButton.setImageDrawable(getResources()
                .getDrawable(DrawableResources.penup_home_tab_ic_drawing, null));

        fab.setClosedOnTouchOutside(true);
        fab.setIconAnimated(false);
        fab.getMenuButton().setContentDescription(getResources().getString(StringResources.post_artwork));
        menus.add(fab);
        // Even with a 0 ms delay, showMenuButton runs later from the message queue, not inside the
        // constructor.
        for (FloatingActionMenu menu : menus) {
            handler.postDelayed(() -> menu.showMenuButton(true), 0);
        }

        draftsButton.setContentDescription(getResources().getString(StringResources.winset_fab_drafts));
        galleryButton.setContentDescription(getResources().getString(StringResources.winset_fab_from_gallery));
        photoDrawingButton.setContentDescription(getResources().getString(StringResources.winset_fab_photo_drawing));
        drawingButton.setContentDescription(getResources().getString(StringResources.drawing));
    }

    // Start and end paddings are swapped for right-to-left layouts.
    public void applyPadding(int left, int right, int top, int bottom) {
        // Looks the menu up again by id instead of using the field. If the view is not found, the
        // call does nothing.
        FloatingActionMenu fab = findViewById(IdResources.winset_fab);
        if (fab != null) {
            // The parameter order here is left, right, top, bottom, unlike setPadding. For
            // example, applyPadding(16, 48, 0, 0) under right-to-left gives a left padding of 48
            // and a right padding of 16.
            if (LayoutDirectionUtil.isRtl()) {
                fab.setPadding(right, top, left, bottom);
            } else {
                fab.setPadding(left, top, right, bottom);
            }
        }
    }

    public FloatingActionButton getDrafts() {
        return draftsButton;
    }

    public FloatingActionButton getDrawing() {
        return drawingButton;
    }

    public FloatingActionMenu getFab() {
        return fab;
    }

    public FloatingActionButton getGallery() {
        return galleryButton;
    }

    public FloatingActionButton getPhotoDrawing() {
        return photoDrawingButton;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scrollView != null) {
            scrollView.scrollToBottomIfClosed();
        }
    }
}
