/*
 * Hosts a PostFragment inside an alert dialog to repost the artwork given to newInstance.
 * onCreateDialog builds the dialog through getBuilder, which captures the custom-view container
 * and the minimum width. onActivityCreated then adds the repost action, the artwork and that width
 * to the host activity's intent, creates or finds the child PostFragment, and moves this
 * fragment's view into the container. The positive button starts the child's request, and the
 * listener enables that button, hides the progress dialog once posting is possible, and dismisses
 * on cancel, error or success.
 */
package com.sec.penup.ui.artwork;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.post.PostFragment;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class ArtworkRepostDialogFragment extends WinsetBaseAlertDialogFragment {
    public static final String REPOST_ARTWORK_SIZE = "repost_artwork_size";
    public static final String TAG = ArtworkRepostDialogFragment.class.getSimpleName();
    private final static String FRAGMENT_TAG = "postfragment";

    private FrameLayout mCustomView;
    private PostFragment mPostFragment;

    private float mArtworkSize;

    private boolean mShowProgress = true;

    public static ArtworkRepostDialogFragment newInstance(ArtworkItem artworkItem) {
        ArtworkRepostDialogFragment dialog = new ArtworkRepostDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable("artwork", artworkItem);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Does nothing, so a recreated dialog is built exactly like a new one.
     */
    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getContext());
        builder.setTitle(R.string.post_artwork_repost_title)
                .setPositiveButton(R.string.repost, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener below dismisses this dialog when the request succeeds,
                        // fails or is cancelled.
                        mPostFragment.request();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null);
        // Both values are captured here because getBuilder runs from onCreateDialog, which the
        // dialog lifecycle calls before onActivityCreated reads them.
        mCustomView = builder.getCustomView();
        mArtworkSize = builder.getMinWidth();

        return builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        checkSaveInstanceState(savedInstanceState);
        mAlertDialog = getBuilder().create();
        // A touch outside the dialog does not close it; only the buttons and the listener
        // callbacks do.
        mAlertDialog.setCanceledOnTouchOutside(false);

        return mAlertDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_fragment, container);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArtworkItem artworkItem = getArguments().getParcelable("artwork");

        // The activity's own intent object is changed in place, so the action and extras stay on
        // it after the dialog closes.
        Intent intent = getActivity().getIntent();
        intent.setAction("android.scommunity.intent.action.REPOST");
        Bundle bundle = new Bundle();
        bundle.putParcelable("artworkItemInfo", artworkItem);
        intent.putExtra("artwork", bundle);
        // The float width is truncated, e.g. 312.7 becomes 312.
        intent.putExtra(REPOST_ARTWORK_SIZE, (int) mArtworkSize);

        // The tag lookup reuses a child already restored by the child fragment manager, so
        // recreation does not add a second PostFragment.
        mPostFragment = (PostFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (mPostFragment == null) {
            mPostFragment = PostFragment.newInstance(intent);
            // commitAllowingStateLoss lets the transaction run even after state has been saved,
            // though the change is then not kept in the saved state.
            getChildFragmentManager().beginTransaction().replace(R.id.dialog_fragment, mPostFragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }

        // Set on both new and reused children, because mListener belongs to this dialog instance.
        mPostFragment.setListener(mListener);

        // Move the inflated content into the dialog's custom view container
        View view = getView();
        // The view is moved only when it has a parent; it ends up inside mCustomView from
        // getBuilder.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
                mCustomView.addView(view);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Fragment fragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof PostFragment) {
            // The child always receives request code 2002, whatever requestCode arrived here.
            fragment.onActivityResult(2002, resultCode, data);
        }
    }

    private final PostFragment.Listener mListener = new PostFragment.Listener() {
        @Override
        public boolean onLoginCheck() {
            // Always reports a passed login check to the PostFragment.
            return true;
        }

        @Override
        public void onIntentParsed() {
        }

        // When isDone is false the button is disabled and progress is left unchanged; when true,
        // mShowProgress turns false, so later onStart calls keep the progress hidden too.
        @Override
        public void onDoneStateChanged(boolean isDone) {
            if (mPositiveButton != null) {
                mPositiveButton.setEnabled(isDone);
            }

            if (isDone) {
                mShowProgress = !isDone;
                UiCommon.showProgressDialog(getActivity(), mShowProgress);
            }
        }

        @Override
        public void onTitleChanged(String title) {

        }

        @Override
        public void onClose() {

        }

        @Override
        public void onRequestCanceled() {
            dismiss();

        }

        @Override
        public void onRequestError(int position) {
            dismiss();

        }

        @Override
        public void onRequestSuccess(Intent result) {
            dismiss();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // mShowProgress starts true, so progress shows on each start until the child is done;
        // cancelling the progress also dismisses this dialog.
        UiCommon.showProgressDialog(getActivity(), mShowProgress, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Dialog alertDialog = getDialog();
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });

        // The button may not exist yet; when it does and the child exists, its state is refreshed
        // from canRepost on every start.
        if (mPositiveButton != null) {
            if (mPostFragment != null) {
                mPositiveButton.setEnabled(mPostFragment.canRepost());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the progress dialog so it does not remain after this dialog is destroyed.
        UiCommon.showProgressDialog(getActivity(), false);

    }
}
