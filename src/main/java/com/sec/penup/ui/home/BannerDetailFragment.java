/*
 * Shows one home banner image from the "banner_item" argument, backed by a BannerDetailViewModel.
 * onViewCreated copies the banner, its app link and the key values into the view model, binds the
 * view model, and loads the large-screen image with an accessibility label. It then observes a
 * comment loader keyed by the second value and a favorite loader keyed by the first. Both
 * observers are HomeNavigationObserver instances for this fragment.
 */
package com.sec.penup.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.sec.penup.R;
import com.sec.penup.model.BannerItem;
import com.sec.penup.ui.artwork.social.ArtworkSocialHandler;

import app.databinding.ClickableImageBinding;
import app.handler.EventDispatcher;
import app.observer.EventRouter;
import app.util3.DisplayUtils;

public class BannerDetailFragment extends Fragment {

    public ClickableImageBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.binding = (ClickableImageBinding) DataBindingUtil.inflate(inflater, R.layout.clickable_image, container, false);

        return binding.mRoot;
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final BannerDetailViewModel viewModel = (BannerDetailViewModel) new EventRouter(this).getViewModel(BannerDetailViewModel.class);
        final Bundle bundle = getArguments();
        viewModel.fragment = this;
        // getArguments is used without a null check here. A missing banner leaves the key values,
        // the app link and the image unset.
        BannerItem bannerItem = (BannerItem) bundle.getParcelable("banner_item");
        viewModel.bannerItem = bannerItem;

        if (bannerItem != null) {
            viewModel.appLink = bannerItem.getAppLink();
            String firstKey = viewModel.bannerItem.getFirstKey();
            String secondKey = viewModel.bannerItem.getSecondKey();

            // A non-empty key must contain a colon, and only the second segment is kept: "tag:123"
            // yields "123", and "a:b:c" yields "b".
            if (firstKey != null && !firstKey.equals("")) {
                viewModel.firstKeyValue = firstKey.split(":")[1];
            }

            if (secondKey != null && !secondKey.equals("")) {
                viewModel.secondKeyValue = secondKey.split(":")[1];
            }
        }

        // Attach the view model to the binding and schedule a rebind
        binding.viewModel = viewModel;
        // The dirty flag is set under the binding's own lock. The change is then announced and a
        // rebind requested, so the layout uses the new view model.
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(1);
        binding.requestRebind();

        String imageUrl = viewModel.bannerItem == null ? null : viewModel.bannerItem.getBackgroundLargeScreenUrl();
        final float radius = getResources().getDimension(R.dimen.common_large_rect_corner_radius);

        binding.cornerImage.setRadius(radius);
        // Without an image URL neither the image nor its label is set. The label's position and
        // list size come from the arguments, and each is 0 when absent.
        if (imageUrl != null) {
            binding.cornerImage.getImageView().loadImage(getContext(), imageUrl);
            String bannerTitle = viewModel.bannerItem != null ? viewModel.bannerItem.getBannerTitle() : null;
            DisplayUtils.setAccessibilityLabel(binding.cornerImage,
                    getResources().getString(R.string.talkback_tablayout_argument,
                            getResources().getString(R.string.banner_content_description) + " " + bannerTitle,
                            bundle.getInt("key_banner_position"),
                            bundle.getInt("banner_list_size")));
        }

        // Loaders are created only when the view model lacks them, so a re-created view reuses
        // existing ones. Observing with the view lifecycle owner ties each observer to the current
        // view.
        if (viewModel.commentLoader == null) {
            viewModel.commentLoader = new ArtworkSocialHandler(viewModel.secondKeyValue);
        }
        ((LiveData) viewModel.commentLoader.payload).observe(getViewLifecycleOwner(), new HomeNavigationObserver(this, 0));

        if (viewModel.favoriteLoader == null) {
            viewModel.favoriteLoader = new EventDispatcher(viewModel.firstKeyValue);
        }
        ((LiveData) viewModel.favoriteLoader.extra).observe(getViewLifecycleOwner(), new HomeNavigationObserver(this, 1));
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    public final void startActivitySafely(Intent intent) {
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }
}
