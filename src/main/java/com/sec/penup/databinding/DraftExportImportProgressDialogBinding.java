/*
 * Binds a progress dialog for exporting and importing drafts: a LinearLayout root with a title
 * TextView, a message TextView and a SeslProgressBar. bind looks up the three children in that
 * order through find. find turns a missing view into a NullPointerException that names its
 * resource, so the children that bind passes are never null.
 */
package com.sec.penup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;

import com.sec.penup.R;

public final class DraftExportImportProgressDialogBinding {
    private final LinearLayout rootView;

    public final TextView messageText;

    public final SeslProgressBar progressBar;

    public final TextView titleText;

    /**
     * The root, title, message and progress bar of draft_export_import_progress_dialog.
     */
    public DraftExportImportProgressDialogBinding(LinearLayout rootView, TextView titleText,
            TextView messageText, SeslProgressBar progressBar) {
        this.titleText = titleText;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    public static DraftExportImportProgressDialogBinding bind(View rootView) {
        TextView titleText = (TextView) find(rootView, R.id.title_text);
        TextView messageText = (TextView) find(rootView, R.id.message_text);
        SeslProgressBar progressBar = (SeslProgressBar) find(rootView, R.id.progress_bar);
        // The root is cast only after the three lookups, so a missing child is reported before a
        // wrong root type.
        return new DraftExportImportProgressDialogBinding((LinearLayout) rootView, titleText, messageText, progressBar);
    }

    /**
     * Uses findViewById, which also matches the root itself if it carries the id, and throws on
     * null instead of returning it.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
