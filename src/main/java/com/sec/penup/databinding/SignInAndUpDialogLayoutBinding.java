/*
 * Turns the sign_in_and_up_dialog_layout layout into one object holding typed references to its
 * fourteen child views, so callers reach them as fields instead of looking each one up. Both
 * inflate overloads create the view tree and hand it to bind. Bind resolves every id against the
 * root and then either builds the object through the constructor or throws when a view is absent.
 * Callers normally go through inflate or bind rather than the constructor, since only bind checks
 * that no reference is null.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sec.penup.R;

/**
 * The sign-in dialog (sign_in_and_up_dialog_layout): the message, the back button and one button
 * with its text per account kind.
 */
public final class SignInAndUpDialogLayoutBinding {
    /**
     * Kept private and exposed through getRoot. Bind casts the root it receives to LinearLayout,
     * so binding a tree whose top view is some other type fails with a ClassCastException rather
     * than the missing-view exception.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView signInAdditionalMessage;

    @NonNull
    public final LinearLayout signInFacebookButton;

    @NonNull
    public final TextView signInFacebookText;

    @NonNull
    public final LinearLayout signInGoogleButton;

    @NonNull
    public final TextView signInGoogleText;

    @NonNull
    public final LinearLayout signInOthersArea;

    @NonNull
    public final FrameLayout signInOthersLayout;

    @NonNull
    public final TextView signInOthersText;

    @NonNull
    public final LinearLayout signInSamsungButton;

    @NonNull
    public final TextView signInSamsungText;

    @NonNull
    public final LinearLayout signInTwitterButton;

    @NonNull
    public final TextView signInTwitterText;

    /**
     * Only stores the references and does no lookups or null checks of its own, so the non-null
     * guarantee on each field holds only for instances made by bind.
     */
    public SignInAndUpDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull TextView message, @NonNull TextView signInAdditionalMessage, @NonNull LinearLayout signInFacebookButton, @NonNull TextView signInFacebookText, @NonNull LinearLayout signInGoogleButton, @NonNull TextView signInGoogleText, @NonNull LinearLayout signInOthersArea, @NonNull FrameLayout signInOthersLayout, @NonNull TextView signInOthersText, @NonNull LinearLayout signInSamsungButton, @NonNull TextView signInSamsungText, @NonNull LinearLayout signInTwitterButton, @NonNull TextView signInTwitterText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.message = message;
        this.signInAdditionalMessage = signInAdditionalMessage;
        this.signInFacebookButton = signInFacebookButton;
        this.signInFacebookText = signInFacebookText;
        this.signInGoogleButton = signInGoogleButton;
        this.signInGoogleText = signInGoogleText;
        this.signInOthersArea = signInOthersArea;
        this.signInOthersLayout = signInOthersLayout;
        this.signInOthersText = signInOthersText;
        this.signInSamsungButton = signInSamsungButton;
        this.signInSamsungText = signInSamsungText;
        this.signInTwitterButton = signInTwitterButton;
        this.signInTwitterText = signInTwitterText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignInAndUpDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout parameters from, so the
        // layout_ attributes on the XML root are not applied to the returned view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignInAndUpDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, because LayoutInflater.inflate with attach set to true
        // returns the parent rather than the new view, and bind needs the inflated root itself.
        // Passing the parent anyway still lets its layout parameters be generated for the root.
        View root = inflater.inflate(R.layout.sign_in_and_up_dialog_layout, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, otherwise
            // this line throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static SignInAndUpDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block used as a jump target: every failed lookup breaks out with id still set to
        // the view that was not found. The return at the end is reached only when all fourteen
        // lookups succeed. Lookups run in a fixed order, so when two views are absent the
        // exception names the one checked first.
        missingId: {
            id = R.id.back_button;
            // ViewBindings.findChildViewById searches the views below rootView for the id and
            // yields null when none matches, which is what each check catches.
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.sign_in_additional_message;
            TextView signInAdditionalMessage = ViewBindings.findChildViewById(rootView, id);
            if (signInAdditionalMessage == null) {
                break missingId;
            }

            id = R.id.sign_in_facebook_button;
            LinearLayout signInFacebookButton = ViewBindings.findChildViewById(rootView, id);
            if (signInFacebookButton == null) {
                break missingId;
            }

            id = R.id.sign_in_facebook_text;
            TextView signInFacebookText = ViewBindings.findChildViewById(rootView, id);
            if (signInFacebookText == null) {
                break missingId;
            }

            id = R.id.sign_in_google_button;
            LinearLayout signInGoogleButton = ViewBindings.findChildViewById(rootView, id);
            if (signInGoogleButton == null) {
                break missingId;
            }

            id = R.id.sign_in_google_text;
            TextView signInGoogleText = ViewBindings.findChildViewById(rootView, id);
            if (signInGoogleText == null) {
                break missingId;
            }

            id = R.id.sign_in_others_area;
            LinearLayout signInOthersArea = ViewBindings.findChildViewById(rootView, id);
            if (signInOthersArea == null) {
                break missingId;
            }

            id = R.id.sign_in_others_layout;
            FrameLayout signInOthersLayout = ViewBindings.findChildViewById(rootView, id);
            if (signInOthersLayout == null) {
                break missingId;
            }

            id = R.id.sign_in_others_text;
            TextView signInOthersText = ViewBindings.findChildViewById(rootView, id);
            if (signInOthersText == null) {
                break missingId;
            }

            id = R.id.sign_in_samsung_button;
            LinearLayout signInSamsungButton = ViewBindings.findChildViewById(rootView, id);
            if (signInSamsungButton == null) {
                break missingId;
            }

            id = R.id.sign_in_samsung_text;
            TextView signInSamsungText = ViewBindings.findChildViewById(rootView, id);
            if (signInSamsungText == null) {
                break missingId;
            }

            id = R.id.sign_in_twitter_button;
            LinearLayout signInTwitterButton = ViewBindings.findChildViewById(rootView, id);
            if (signInTwitterButton == null) {
                break missingId;
            }

            id = R.id.sign_in_twitter_text;
            TextView signInTwitterText = ViewBindings.findChildViewById(rootView, id);
            if (signInTwitterText == null) {
                break missingId;
            }

            return new SignInAndUpDialogLayoutBinding((LinearLayout) rootView, backButton, message, signInAdditionalMessage, signInFacebookButton, signInFacebookText, signInGoogleButton, signInGoogleText, signInOthersArea, signInOthersLayout, signInOthersText, signInSamsungButton, signInSamsungText, signInTwitterButton, signInTwitterText);
        }
        // Turns the numeric id into its resource name, in package:type/entry form, so the message
        // says which view the layout lacks; an id that is not a resource makes getResourceName
        // throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
