/*
 * Shows an artwork's comment list inside an alert dialog by placing an
 * ArtworkCommentListRecyclerFragment child into the builder's custom view. onCreateDialog builds
 * the dialog through getBuilder, which stores the custom view container; onActivityCreated then
 * adds the child fragment, moves this fragment's view into that container and starts listening for
 * artwork updates. The artwork is kept in mArtworkItem, which the observer overwrites and the
 * child reads back through its synchronizer. onDestroy removes the observer added in
 * registerArtworkObserver.
 */
package com.sec.penup.ui.artwork;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class ArtworkCommentListDialogFragment extends WinsetBaseAlertDialogFragment {
    public static final String TAG = ArtworkCommentListDialogFragment.class.getSimpleName();
    /**
     * Used to find the child list fragment again after recreation, so a second copy is not added.
     */
    private static final String FRAGMENT_TAG = ArtworkCommentListDialogFragment.class.getSimpleName();

    /**
     * Custom view container from the builder; it is set in getBuilder, which runs from
     * onCreateDialog before onActivityCreated reads it.
     */
    private FrameLayout mCustomView;

    private ArtworkItem mArtworkItem;
    private ArtworkCommentListRecyclerFragment mArtworkCommentListFragment;
    private ArtworkDataObserver mArtworkDataObserver;

    public static ArtworkCommentListDialogFragment newInstance(ArtworkItem artworkItem) {
        ArtworkCommentListDialogFragment fragment = new ArtworkCommentListDialogFragment();

        Bundle args = new Bundle();
        // The "artwork" key must match the one read in onActivityCreated.
        args.putParcelable("artwork", artworkItem);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {

        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getContext());

        builder.setTitle(R.string.artwork_detail_comments_title)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null);

        // Kept so onActivityCreated can move this fragment's own view into the dialog body.
        mCustomView = builder.getCustomView();

        return builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        checkSaveInstanceState(savedInstanceState);

        mAlertDialog = getBuilder().create();
        // Only the buttons close the dialog; taps outside it are ignored.
        mAlertDialog.setCanceledOnTouchOutside(false);

        return mAlertDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arg) {

        // The inflated layout must contain R.id.dialog_fragment, the container the child list
        // fragment is placed into.
        View view = inflater.inflate(R.layout.layout_dialog_fragment, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle arg) {
        super.onActivityCreated(arg);

        mArtworkItem = getArguments().getParcelable("artwork");

        // On recreation the child manager may already hold the list fragment, so it is reused
        // rather than built again.
        mArtworkCommentListFragment = (ArtworkCommentListRecyclerFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);

        if (mArtworkCommentListFragment == null) {
            mArtworkCommentListFragment = ArtworkCommentListRecyclerFragment.newInstance(mArtworkItem, false);
            // The synchronizer returns the current mArtworkItem, so the child sees updates the
            // observer makes later.
            mArtworkCommentListFragment.setSynchronizer(new ArtworkDetailTabLayout.ISynchronizer() {
                @Override
                public void onTabSlidingUp() {
                }

                @Override
                public void onTabSlidingDown() {
                }

                @Override
                public ArtworkItem getArtworkItem() {
                    return mArtworkItem;
                }

                @Override
                public void onSocialListRefreshComplete() {
                }
            });

            // commitAllowingStateLoss lets the transaction go through even after state has been
            // saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.dialog_fragment, mArtworkCommentListFragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }

        View view = getView();
        if (view != null) {
            // A view can have only one parent, so it is detached before addView, which would
            // otherwise throw.
            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null) {
                parent.removeView(view);
            }
            mCustomView.addView(view);
        }

        registerArtworkObserver();
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {

    }

    private void registerArtworkObserver() {
        // The null check keeps a single registration per instance, matching the single
        // removeObserver in onDestroy.
        if (mArtworkDataObserver == null) {
            mArtworkDataObserver = new ArtworkDataObserver() {
                @Override
                public void onArtworkUpdate(ArtworkItem artwork) {
                    mArtworkItem = artwork;
                }
            };
            PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Hands the dialog's positive button to the list fragment; this relies on
        // onActivityCreated having already set mArtworkCommentListFragment.
        if (mPositiveButton != null) {
            mArtworkCommentListFragment.setPositiveButton(mPositiveButton);
        }
    }

    @Override
    public void onDestroy() {
        // Passing false clears any progress dialog the comment list left showing before the
        // observer is removed.
        UiCommon.showProgressDialog(getActivity(), false);
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
        super.onDestroy();
    }

    /**
     * Returns the latest artwork, including changes delivered through the observer.
     */
    public ArtworkItem getArtworkItem() {
        return mArtworkItem;
    }
}
