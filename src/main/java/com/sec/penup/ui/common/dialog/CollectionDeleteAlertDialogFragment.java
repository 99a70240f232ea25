/*
 * Asks the user to confirm deleting either one collection or a number of selected artworks.
 * deleteType holds the DELETE_TYPE ordinal that picks between the two. The two factory methods put
 * the type, plus either the item or the count, into the arguments and set the DialogCallback2
 * directly on the fragment. setupDialog restores the type and the matching field from saved state
 * when present, otherwise from those arguments, and onSaveInstanceState writes the same pair back.
 * createBuilder and onClick switch on that ordinal to choose the message text and what onDelete
 * receives.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

import callback.DialogCallback2;

public class CollectionDeleteAlertDialogFragment extends WinsetDialogFragment
        implements DialogInterface.OnClickListener {

    public static final String TAG = CollectionDeleteAlertDialogFragment.class.getCanonicalName();

    public enum DELETE_TYPE {
        COLLECTION_DELETE,
        COLLECTION_EDITOR_ARTWORKS_DELETE
    }

    public DialogCallback2 listener;
    /**
     * Collection to delete; it is read and saved only in the COLLECTION_DELETE case.
     */
    public CollectionItem item;
    /**
     * Number of selected artworks; it is read and saved only in the
     * COLLECTION_EDITOR_ARTWORKS_DELETE case.
     */
    public int size;
    /**
     * Index into DELETE_TYPE.values(), where 0 is COLLECTION_DELETE and 1 is
     * COLLECTION_EDITOR_ARTWORKS_DELETE. Every switch indexes that array with this value, so it
     * must stay within that range.
     */
    public int deleteType;

    @Override
    public WinsetAlertBuilder createBuilder() {
        String message = "";

        switch (DELETE_TYPE.values()[deleteType]) {
            case COLLECTION_DELETE:
                message = getString(R.string.dialog_delete_collection_confirmation_12);
                break;
            case COLLECTION_EDITOR_ARTWORKS_DELETE:
                // size serves both as the plural selector and as the number formatted into the
                // text; for example, size 3 picks the plural form and inserts 3.
                message = getResources().getQuantityString(R.plurals.selected_artwork_delete, size, size);
                break;
        }

        WinsetAlertBuilder builder = new WinsetAlertBuilder(getActivity());

        // Both buttons route to this fragment's onClick, which acts only on the positive button.
        builder.setMessage(message)
                .setPositiveButton(R.string.delete, this)
                .setNegativeButton(R.string.dialog_cancel, this);

        return builder;
    }

    @Override
    public int getSelectedButton() {
        return -1;
    }

    /**
     * For the artworks case; item stays unset, and the listener is held only in the field, not in
     * the bundle.
     */
    public static CollectionDeleteAlertDialogFragment newInstanceForCount(int size, DialogCallback2 listener, int deleteType) {
        Bundle bundle = new Bundle();

        bundle.putInt("size", size);
        bundle.putInt("type", deleteType);

        CollectionDeleteAlertDialogFragment fragment = new CollectionDeleteAlertDialogFragment();

        fragment.setArguments(bundle);
        fragment.setListener(listener);

        return fragment;
    }

    /**
     * For the collection case; size keeps its default of 0.
     */
    public static CollectionDeleteAlertDialogFragment newInstanceForItem(CollectionItem item, DialogCallback2 listener, int deleteType) {
        Bundle bundle = new Bundle();

        bundle.putParcelable("item", item);
        bundle.putInt("type", deleteType);

        CollectionDeleteAlertDialogFragment fragment = new CollectionDeleteAlertDialogFragment();

        fragment.setArguments(bundle);
        fragment.setListener(listener);

        return fragment;
    }

    public void setListener(DialogCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel does nothing. For a collection the listener receives its id, and nothing is sent
        // when item is null. For selected artworks the listener receives null, so the caller must
        // already know which artworks are meant.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            switch (DELETE_TYPE.values()[deleteType]) {
                case COLLECTION_DELETE:
                    if (item != null) {
                        listener.onDelete(item.getId());
                    }
                    break;
                case COLLECTION_EDITOR_ARTWORKS_DELETE:
                    listener.onDelete(null);
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The type is stored first because setupDialog reads it before deciding whether to restore
        // item or size.
        outState.putInt("type", deleteType);

        switch (DELETE_TYPE.values()[deleteType]) {
            case COLLECTION_DELETE:
                outState.putParcelable("item", item);
                break;
            case COLLECTION_EDITOR_ARTWORKS_DELETE:
                outState.putInt("size", size);
                break;
        }
    }

    @Override
    public void setupDialog(Bundle savedInstanceState) {
        // Saved state takes precedence over arguments. If neither is present, the fields keep
        // their defaults, and a deleteType of 0 means COLLECTION_DELETE.
        if (savedInstanceState != null) {
            deleteType = savedInstanceState.getInt("type");

            switch (DELETE_TYPE.values()[deleteType]) {
                case COLLECTION_DELETE:
                    item = savedInstanceState.getParcelable("item");
                    break;
                case COLLECTION_EDITOR_ARTWORKS_DELETE:
                    size = savedInstanceState.getInt("size");
                    break;
                default:
                    break;
            }
        } else if (getArguments() != null) {
            deleteType = getArguments().getInt("type");

            switch (DELETE_TYPE.values()[deleteType]) {
                case COLLECTION_DELETE:
                    item = getArguments().getParcelable("item");
                    break;
                case COLLECTION_EDITOR_ARTWORKS_DELETE:
                    size = getArguments().getInt("size");
                    break;
                default:
                    break;
            }
        }
    }
}
