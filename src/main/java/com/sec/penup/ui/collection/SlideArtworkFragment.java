/*
 * Shows one artwork thumbnail sized to the artwork's aspect ratio inside the container that hosts
 * the fragment. newInstance stores the item in the arguments. onCreateView inflates the slide and
 * records the container's measured size. onActivityCreated then reads the item back, sizes the
 * image view from that size and the item's ratio, and starts the thumbnail load. onCreateView must
 * run before onActivityCreated, because the second method reads mContainerSize, which the first
 * one fills.
 */
package com.sec.penup.ui.collection;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sec.penup.R;
import com.sec.penup.internal.tool.ImageUtils;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.widget.LoadingImageLayout;

/**
 * Fragment that shows one artwork fitted into its container.
 */
public class SlideArtworkFragment extends Fragment {

    /**
     * Image view with a loading state, inflated in onCreateView; it is both resized and loaded in
     * onActivityCreated.
     */
    private LoadingImageLayout mArtworkView;
    /**
     * Container width and height as measured when the view was created; used as the bounds for the
     * fitted rectangle.
     */
    private Point mContainerSize;

    public static SlideArtworkFragment newInstance(ArtworkItem artworkItem) {
        SlideArtworkFragment slideArtworkFragment = new SlideArtworkFragment();
        Bundle args = new Bundle(1);
        // The key "artwork" must match the key read back in onActivityCreated.
        args.putParcelable("artwork", artworkItem);
        slideArtworkFragment.setArguments(args);
        return slideArtworkFragment;
    }

    public SlideArtworkFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across activity recreation, although onCreateView still
        // runs again and re-measures the container.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.artwork_slide_pager, container, false);

        mArtworkView = (LoadingImageLayout) view.findViewById(R.id.sliding_artwork);
        mArtworkView.getImageView().setDefaultDrawable();
        mContainerSize = new Point();
        // Measured size at inflation time; it is zero if the container has not been laid out yet.
        mContainerSize.x = container.getMeasuredWidth();
        mContainerSize.y = container.getMeasuredHeight();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        ArtworkItem artworkItem = arguments.getParcelable("artwork");
        // Only a positive ratio leads to resizing and loading; a zero or negative ratio leaves the
        // default drawable in place.
        if (artworkItem.getRatio() > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mArtworkView.getLayoutParams();
            // Rectangle computed from the container bounds and the ratio; only its width and
            // height are applied to the view.
            Rect rect = ImageUtils.getMatchedRectInParent(mContainerSize.x, mContainerSize.y, artworkItem.getRatio());
            params.width = rect.width();
            params.height = rect.height();

            mArtworkView.getImageView().setDefaultDrawable();
            // Both callbacks return false, so Glide goes on with its default handling of the
            // result or the error.
            mArtworkView.load(getActivity(), artworkItem.getThumbnailUrl(), new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model,
                                           Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model,
                                               Target<Bitmap> target, boolean isFromMemoryCache,
                                               boolean isFirstResource) {
                    return false;
                }
            }, ImageView.ScaleType.FIT_CENTER);
        }
    }
}
