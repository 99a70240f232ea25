package kotlin.reflect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.cache.ApiResponse;
import app.observer.EventRouter;

import com.sec.penup.ui.main.DataObserverAdapter;
import com.sec.penup.winset.WinsetDialogFragment;

import observable.ArtistCountObservable;
import observable.ArtistObservable;
import observable.ArtworkObservable;
import observable.ColoringPageObservable;
import observable.DraftFolderObservable;
import observable.DraftObservable;
import observable.FeedObservable;
import observable.RecentObservable;
import observable.UDColoringPageObservable;

/**
 * Static helpers the screens share, standing under a short name in their callers: the registry
 * of data observers and the showing of dialog fragments.
 */
public final class ScreenHelpers {

    private ScreenHelpers() {
    }

    /**
     * The registry of data observers: the target of the shared EventRouter, which holds one
     * registry per observable kind.
     */
    public static DataObserverAdapter observerRegistry() {
        return (DataObserverAdapter) EventRouter.getInstance().target;
    }

    /** The artist-count observers (favourite, follow counts of an artist). */
    public static ArtistCountObservable artistCountObservers() {
        return observerRegistry().getArtistCountAdapter();
    }

    /** The artist observers. */
    public static ArtistObservable artistObservers() {
        return observerRegistry().getArtistAdapter();
    }

    /** The artwork observers. */
    public static ArtworkObservable artworkObservers() {
        return observerRegistry().getArtworkAdapter();
    }

    /** The collection observers. */
    public static FeedObservable collectionObservers() {
        return observerRegistry().getCollectionAdapter();
    }

    /** The coloring-page observers. */
    public static ColoringPageObservable coloringPageObservers() {
        return observerRegistry().getColoringPageAdapter();
    }

    /** The draft observers. */
    public static DraftObservable draftObservers() {
        return observerRegistry().getDraftAdapter();
    }

    /** The draft-folder observers. */
    public static DraftFolderObservable draftFolderObservers() {
        return observerRegistry().getDraftFolderAdapter();
    }

    /**
     * The minor age of an agreement response: its result's "minorAge", 13 when the response, its
     * result or the value is missing (the parse failure is swallowed).
     */
    public static int minorAge(ApiResponse response) {
        int minorAge = 13;
        try {
            minorAge = response.result.getInt("minorAge");
        } catch (Exception e) {
        }
        return minorAge;
    }

    /** The setting observers (recent activity). */
    public static RecentObservable settingObservers() {
        return observerRegistry().getSettingAdapter();
    }

    /** The observers of the user's own coloring pages. */
    public static UDColoringPageObservable udColoringPageObservers() {
        return observerRegistry().getUdColoringPageAdapter();
    }

    /**
     * Shows the dialog under the winset dialog tag; a dialog already shown under that tag is
     * removed first, so only one stands.
     */
    public static void showDialog(FragmentActivity activity, DialogFragment dialog) {
        showDialogWithTag(WinsetDialogFragment.TAG, activity, dialog);
    }

    /**
     * Shows the dialog under the given tag, by which the screen finds it again after a restore. A
     * fragment already under that tag is removed first. Nothing is shown for a missing, finishing
     * or destroyed activity.
     */
    public static void showDialogWithTag(String tag, FragmentActivity activity, DialogFragment dialog) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || dialog == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment shown = manager.findFragmentByTag(tag);
        if (shown != null) {
            manager.beginTransaction().remove(shown).commitAllowingStateLoss();
        }
        manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }

    /**
     * Starts the drawing screen that the intent names for the drawing mode (1, 4, 6 pro drawing,
     * 2 coloring, 3 live drawing), with the given launch flags. Nothing starts without a context.
     */
    public static void startDrawing(Context context, int drawingMode, Intent intent, int flags) {
        if (context == null || intent == null) {
            return;
        }
        intent.putExtra("DRAWING_MODE", drawingMode);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /** As {@link #startDrawing(Context, int, Intent, int)}, from a fragment; a detached one starts nothing. */
    public static void startDrawing(Fragment fragment, int drawingMode, Intent intent, int flags) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        startDrawing(fragment.getActivity(), drawingMode, intent, flags);
    }

    /**
     * Starts the drawing screen that the intent names for the drawing mode, for a result that
     * comes back under the request code.
     */
    public static void startDrawingForResult(Activity activity, int drawingMode, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return;
        }
        intent.putExtra("DRAWING_MODE", drawingMode);
        activity.startActivityForResult(intent, requestCode);
    }

    /** As {@link #startDrawingForResult(Activity, int, Intent, int)}, from a fragment, whose onActivityResult gets the result. */
    public static void startDrawingForResult(Fragment fragment, int drawingMode, Intent intent, int requestCode) {
        if (fragment == null || !fragment.isAdded() || intent == null) {
            return;
        }
        intent.putExtra("DRAWING_MODE", drawingMode);
        fragment.startActivityForResult(intent, requestCode);
    }
}
