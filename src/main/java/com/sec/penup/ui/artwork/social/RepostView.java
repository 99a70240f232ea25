/*
 * Layout that shows a repost button bar for an artwork. It holds a description with one clickable
 * span, two containers whose visibility depends on login, a button, and a story-list controller
 * for the signed-in profile. It also owns the callbacks for the collection choice and collection
 * name dialogs, attaches them when a dialog is shown, and attaches them again to dialogs still
 * showing after a state restore. The reposts list supplies the choice dialog's data, and
 * setOnRepostListener stores the host.
 */
package com.sec.penup.ui.artwork.social;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.ArtistDataController;
import com.sec.penup.controller.CollectionItemController;
import com.sec.penup.ui.common.BaseActivity;

import account2.SsoAccountManager;

import app.callbacks.IndexedCallback;
import app.databinding.ButtonBarBinding;
import app.dialog.CollectionChoiceDialog;
import app.dialog.CollectionNameDialog;
import app.dispatch3.ActionDispatcher;
import app.util2.AppUtils;
import app.util3.PreferenceStores;

import java.util.ArrayList;

public class RepostView extends RelativeLayout {
    public static final int DEFAULT_ID;
    public final ButtonBarBinding binding;
    public final CollectionItemController controller;
    /**
     * Serialized to JSON for the choice dialog; while it is null, Gson writes the text "null".
     */
    public ArrayList reposts;
    public SocialHost listener;
    public final Context context;
    /**
     * Each of the three callbacks is created once per view, so the same instances can be attached
     * to new dialogs and to restored ones.
     */
    public final CallbackDispatcher dialogListener = new CallbackDispatcher(this, 0);
    public final com.facebook.internal.i_2 dialogDismissListener = new com.facebook.internal.i_2(this, 3);
    public final IndexedCallback dialogCallback = new IndexedCallback(this, 14);

    static {
        DEFAULT_ID = 0;
    }

    public RepostView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.binding = (ButtonBarBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.button_bar, this, true);
        // The string is formatted with "<" and ">" as its arguments to mark the text to link. For
        // example, a formatted "x <y> z" gives the link text "y" and the shown text "x y z". A
        // missing ">", or a ">" that comes before the "<", makes substring throw.
        String string = context.getString(R.string.pd_repost_description_stringbuilder, "<", ">");
        // 60 and 62 are the char codes of '<' and '>'.
        String substring = string.substring(string.indexOf(60) + 1, string.indexOf(62));
        String replace = string.replace("<", "").replace(">", "");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(replace);
        AppUtils.setClickableSpans(spannableStringBuilder, substring, false, new RepostRunnable(this, 0));
        AppUtils.highlightText(context, spannableStringBuilder, substring, R.style.Pd_FontGothamMedium);
        // LinkMovementMethod is needed for the clickable span to receive taps.
        this.binding.textView.setMovementMethod(LinkMovementMethod.getInstance());
        this.binding.textView.setText(spannableStringBuilder);
        // Sets the container visibility before the first draw; observers call this again when
        // account info is added.
        updateLoginState();
        this.binding.button.setOnClickListener(new com.samsung.android.sdk.pen.setting.common.g_2(this, 12));
        // The profile id is read once here, so the controller keeps the id of the account signed
        // in at construction.
        this.controller = ArtistDataController.createStoryList(100, this.context, SsoAccountManager.getInstance(this.context).getProfileId(), false);
        this.controller.setRequestListener(new ActionDispatcher(this, 12));
    }

    /**
     * Shows a new collection choice dialog. Any dialog already found under the same tag and still
     * showing is first passed into a fragment transaction, before the new one is built.
     */
    public final void showCollectionDialog() {
        CollectionChoiceDialog collectionChoiceDialog = (CollectionChoiceDialog) ((BaseActivity) this.context).getSupportFragmentManager().B("c2.h");
        if (collectionChoiceDialog != null && collectionChoiceDialog.getShowsDialog()) {
            FragmentManager supportFragmentManager = ((BaseActivity) this.context).getSupportFragmentManager();
            supportFragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
            transaction.e(collectionChoiceDialog);
            transaction.h(true);
        }
        ArrayList arrayList = this.reposts;
        Bundle bundle = new Bundle();
        // The reposts are stored as JSON under "collection_list" in a shared preference store; the
        // bundle passed as the arguments stays empty.
        PreferenceStores.bundleArrayListPrefs.putString("collection_list", new Gson().toJson(arrayList));
        CollectionChoiceDialog collectionChoiceDialog2 = new CollectionChoiceDialog();
        collectionChoiceDialog2.setArguments(bundle);
        // The callback is set before show, so the dialog has it from the start.
        collectionChoiceDialog2.collectionRepo = this.dialogCallback;
        // show throws IllegalStateException if the activity has already saved its state; the
        // exception is caught and printed, and no dialog appears.
        try {
            collectionChoiceDialog2.show(((BaseActivity) this.context).getSupportFragmentManager(), "c2.h");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public final void updateLoginState() {
        // When the user is signed out or has no account, container is set to GONE (8) and
        // relativeContainer to VISIBLE (0); when both checks pass, these are reversed.
        if (!SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isSignedIn() || !SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).hasAccount()) {
            this.binding.container.setVisibility(8);
            this.binding.relativeContainer.setVisibility(0);
            return;
        }
        this.binding.container.setVisibility(0);
        this.binding.relativeContainer.setVisibility(8);
    }

    @Override // android.view.View
    public final void onMeasure(int i4, int i5) {
        // A height spec of 0 means MeasureSpec UNSPECIFIED with size 0, so the view takes its
        // content height whatever the parent allows.
        super.onMeasure(i4, 0);
    }

    @Override // android.view.View
    public final void onRestoreInstanceState(Parcelable parcelable) {
        super.onRestoreInstanceState(parcelable);
        // Dialogs that the fragment manager recreated are looked up by their tags and given this
        // view's callbacks again, but only if they are still showing.
        CollectionNameDialog collectionNameDialog = (CollectionNameDialog) ((BaseActivity) this.context).getSupportFragmentManager().B("c2.q");
        if (collectionNameDialog != null && collectionNameDialog.getShowsDialog()) {
            CallbackDispatcher callbackDispatcher = this.dialogListener;
            com.facebook.internal.i_2 dismissListener = this.dialogDismissListener;
            collectionNameDialog.collectionEditor = callbackDispatcher;
            collectionNameDialog.cancelListener = dismissListener;
        }
        CollectionChoiceDialog collectionChoiceDialog = (CollectionChoiceDialog) ((BaseActivity) this.context).getSupportFragmentManager().B("c2.h");
        if (collectionChoiceDialog != null && collectionChoiceDialog.getShowsDialog()) {
            collectionChoiceDialog.collectionRepo = this.dialogCallback;
        }
    }

    @Override // android.view.View
    public final Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void setOnRepostListener(SocialHost socialHost) {
        this.listener = socialHost;
    }
}
