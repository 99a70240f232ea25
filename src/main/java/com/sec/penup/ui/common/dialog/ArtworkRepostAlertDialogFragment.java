/*
 * Lets the user pick one of their collections to repost an artwork into, or start creating a new
 * collection instead. newInstance writes the list as JSON into app preferences under
 * "collection_list" and leaves the arguments bundle empty. onCreateDialog first calls setupDialog,
 * which reads that JSON back only when collectionItems is still null, and then createBuilder turns
 * the items into single-choice rows. onSaveInstanceState writes the current list under the same
 * key so a recreated fragment can reload it. The Repost button reports the checked item through
 * ArtworkRepostListener, and tapping the creator view reports a create request and closes the
 * dialog.
 */
package com.sec.penup.ui.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

import util.AppPreferences;

public class ArtworkRepostAlertDialogFragment extends WinsetDialogFragment {
    public static final String TAG = ArtworkRepostAlertDialogFragment.class.getCanonicalName();

    /**
     * Raw list of CollectionItem. Its index order matches the rows built in createBuilder, which
     * is what lets onRepostClicked map the checked position back to an item.
     */
    public ArrayList collectionItems;
    public ArtworkRepostListener listener;

    public interface ArtworkRepostListener {
        void onCollectionSelected(CollectionItem collectionItem);
        void onCreateCollectionClicked();
    }

    /**
     * The checked row is read from the AlertDialog's own ListView rather than from the which
     * argument, because which is the button id, not the single-choice selection.
     */
    private void onRepostClicked(DialogInterface dialogInterface, int i) {
        AlertDialog dialogObject = (AlertDialog) dialogInterface;
        ListView listView = dialogObject.getListView();
        int selectedPos = listView.getCheckedItemPosition();

        // A negative position means nothing is checked, and an empty or missing list has no valid
        // position, so no callback fires.
        if (selectedPos >= 0 && collectionItems != null && selectedPos < collectionItems.size()) {
            if (listener != null) {
                listener.onCollectionSelected((CollectionItem) collectionItems.get(selectedPos));
            }
        }
    }

    private void onCreatorViewClicked(View v) {
        if (listener != null) {
            listener.onCreateCollectionClicked();
        }

        // The dismiss runs whether or not a listener is set.
        dismissDialog();
    }


    public static ArtworkRepostAlertDialogFragment newInstance(ArrayList collectionItems) {
        Bundle bundle = new Bundle();

        // The list goes through shared preferences rather than the bundle, so each call overwrites
        // the list that any earlier instance would reload.
        AppPreferences.getInstance(PenUpApp.getInstance().getApplicationContext()).putString("collection_list", new Gson().toJson(collectionItems));

        ArtworkRepostAlertDialogFragment instance = new ArtworkRepostAlertDialogFragment();

        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void setupDialog(Bundle savedInstanceState) {
        // The list is reloaded only when none was assigned. If reading or parsing fails, the
        // exception is printed and collectionItems stays null, which createBuilder turns into no
        // rows.
        if (collectionItems == null) {
            Type type = new TypeToken<ArrayList<CollectionItem>>() {}.getType();
            try {
                String jsonStr = AppPreferences.getInstance(PenUpApp.getInstance().getApplicationContext()).getString("collection_list");
                collectionItems = new Gson().fromJson(jsonStr, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        WinsetAlertBuilder builder = new WinsetAlertBuilder(getActivity());

        builder.setTitle(R.string.post_artwork_choose_collection_title);

        // Names are added in list order, so row i shows collectionItems.get(i). For example,
        // collections A and B give rows "A" and "B", and a checked position of 1 maps back to B.
        ArrayList<String> itemList = new ArrayList<String>();
        if (collectionItems != null) {
            for (CollectionItem item : (ArrayList<CollectionItem>) collectionItems) {
                itemList.add(item.getName());
            }
        }

        String[] items = itemList.toArray(new String[itemList.size()]);

        // Row 0 starts checked, so pressing Repost without touching the list selects the first
        // collection.
        builder.setSingleChoiceItems(items, 0, null);
        builder.setView(createCreatorView());
        builder.setPositiveButton(getString(R.string.repost), (dialog, which) -> onRepostClicked(dialog, which));
        builder.setNegativeButton(getString(R.string.dialog_cancel), null);

        return builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setupDialog(savedInstanceState);
        dialog = createBuilder().create();
        // A touch outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        AppPreferences.getInstance(PenUpApp.getInstance().getApplicationContext()).putString("collection_list", new Gson().toJson(collectionItems));
    }

    /**
     * Returns null when there is no activity. The layout is inflated against the content root
     * without being attached, so it gets layout params, and a click on it goes to
     * onCreatorViewClicked.
     */
    public final View createCreatorView() {
        if (getActivity() == null) {
            return null;
        }

        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.repost_collection_creator,
                DisplayUtils.getContentRoot(getActivity()), false);

        view.setOnClickListener(v -> onCreatorViewClicked(v));

        return view;
    }

    public void setListener(ArtworkRepostListener listener) {
        this.listener = listener;
    }
}
