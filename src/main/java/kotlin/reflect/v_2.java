package kotlin.reflect;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.observer.EventRouter;

import com.sec.penup.ui.main.DataObserverAdapter;
import com.sec.penup.winset.WinsetDialogFragment;

/**
 * Static helpers the screens share, standing under a short name in their callers: the registry
 * of data observers and the showing of dialog fragments.
 */
public final class v_2 {

    private v_2() {
    }

    /**
     * The registry of data observers: the target of the shared EventRouter, which holds one
     * registry per observable kind.
     */
    public static DataObserverAdapter U() {
        return (DataObserverAdapter) EventRouter.getInstance().target;
    }

    /**
     * Shows the dialog under the winset dialog tag; a dialog already shown under that tag is
     * removed first, so only one stands.
     */
    public static void D0(FragmentActivity activity, DialogFragment dialog) {
        E0(WinsetDialogFragment.TAG, activity, dialog);
    }

    /**
     * Shows the dialog under the given tag, by which the screen finds it again after a restore. A
     * fragment already under that tag is removed first. Nothing is shown for a missing, finishing
     * or destroyed activity.
     */
    public static void E0(String tag, FragmentActivity activity, DialogFragment dialog) {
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
}
