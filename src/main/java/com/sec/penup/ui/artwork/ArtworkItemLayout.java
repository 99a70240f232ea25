/*
 * Item view that handles favoriting and refreshing of one artwork in a list. canPerformFunction
 * gates each action on the network, the fragment's request flag, a signed-in account and an
 * attached activity. toggleFavorite flips the favorite state locally at once, sends the matching
 * server request with requestListener as its callback, and redraws the controls through
 * setFavoriteToViewHolder. A static flag shared by every instance allows one favorite request at a
 * time, and a static counter marks which layout issued the newest request.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkDataController;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.MessageListener;
import com.sec.penup.ui.setup.DataObserverAdapter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import account2.SsoAccountManager;
import app.util2.AppUtils;
import compat.ResourceCompat;
import dialog.DialogHelper;
import errors.ErrorDialogFactory;
import app.observer.EventRouter;
import app.util3.DisplayUtils;
import utils.LogUtils;
import app.util3.NetworkUtils;
import ui.viewholder.ArtworkItemHolder;

public class ArtworkItemLayout extends FrameLayout {
    /**
     * Shared by all layouts. toggleFavorite sets it, and within this class only
     * onDetachedFromWindow clears it.
     */
    public static final AtomicBoolean favoriteInProgress = new AtomicBoolean(false);
    /**
     * Counts favorite requests across all instances. It is incremented before each request is
     * sent, so the newest request holds the highest number.
     */
    private static int favoriteRequestCount = 0;
    /**
     * Number of this layout's last favorite request, or 0 if it never sent one. It is compared
     * with favoriteRequestCount to tell whether this layout sent the newest request.
     */
    private int favoriteRequestId = 0;

    /**
     * Callback for favorite requests. refreshArtwork builds a separate FavoriteCallback instead of
     * using this one.
     */
    public final FavoriteCallback requestListener = new FavoriteCallback(this);
    public ArtworkItemHolder artworkItemHolder;
    public ArtworkItem artworkItem;
    /**
     * Kept apart from artworkItem, and only applyFavoriteState and setArtworkFavorite change it.
     */
    public ArtworkItem artworkItemCopy;
    public BaseArtworkFragment fragmentReference;
    /**
     * Raw list scanned by updateSameOriginArtworks, which skips entries that are not ArtworkItem.
     * The list has to be set before that call.
     */
    public List items;

    public enum FunctionType {
        FAVORITE,
        REFRESH
    }

    public ArtworkItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls favorite or unfavorite only when the copy's flag differs from the wanted state, so a
     * copy that already matches is left untouched. A null copy is ignored.
     */
    public final void applyFavoriteState(boolean favorite) {
        if (favorite) {
            if (artworkItemCopy != null && !artworkItemCopy.isFavorite()) {
                artworkItemCopy.favorite();
            }
        } else {
            if (artworkItemCopy != null && artworkItemCopy.isFavorite()) {
                artworkItemCopy.unfavorite();
            }
        }
    }

    /**
     * Hides the progress dialog, and does nothing when there is no fragment, the fragment is
     * detached, or its activity is not a BaseActivity.
     */
    public final void hideLoading() {
        if (fragmentReference != null && fragmentReference.getActivity() != null) {
            if (fragmentReference.getActivity() instanceof BaseActivity) {
                ((BaseActivity)fragmentReference.getActivity()).showProgressDialog(false);
            }
        }
    }

    /**
     * Returns true without any checks when no fragment is set. The network check runs first, so an
     * offline user sees the error dialog even when signed out.
     */
    public final boolean canPerformFunction(FunctionType type) {
        if (fragmentReference != null) {
            if (!NetworkUtils.isNetworkAvailable()) {
                // The dialog receives a RefreshFunctionListener that carries this layout and the
                // function type.
                DialogHelper.showWinsetFragment(fragmentReference.getActivity(),
                        ErrorDialogFactory.newInstance(
                                Enums.ErrorType.NETWORK_ERROR,
                                0,
                                new RefreshFunctionListener(this, type),
                                null));

                return false;
            }

            // When the fragment's request flag is cleared, the action is blocked without any
            // message.
            if (!fragmentReference.requestEnabled.get()) {
                return false;
            }

            // Without an account, the action is dropped and an activity that implements
            // MessageListener is told to close.
            if (!SsoAccountManager.getInstance(getContext()).hasAccount()) {
                FragmentActivity activity = fragmentReference.getActivity();

                if (activity instanceof MessageListener) {
                    ((MessageListener) activity).onClose();
                }

                return false;
            }

            if (fragmentReference.getActivity() == null) {
                LogUtils.warn("com.sec.penup.ui.artwork.ArtworkItemLayout", PLog.LogCategory.UI, "GridFragment not valid, This function is not going to be executed");
                return false;
            }
        }

        return true;
    }

    public final void refreshArtwork() {
        // Asks the artwork part of the shared data observer to fetch this artwork again, using a
        // fresh callback.
        if (canPerformFunction(FunctionType.REFRESH) && artworkItem != null) {
            FavoriteCallback callback = new FavoriteCallback(this);
            ((DataObserverAdapter) EventRouter.getInstance().dataObserver).getArtwork().requestArtwork(artworkItem.getId(), callback);
        }
    }

    public final void toggleFavorite() {
        // A favorite request already running anywhere blocks new ones. Because the fragment must
        // be non-null here, canPerformFunction always runs its full checks.
        if (fragmentReference != null && canPerformFunction(FunctionType.FAVORITE)
                && artworkItem != null && !favoriteInProgress.get()) {
            ArtworkDataController controller = new ArtworkDataController(this.getContext(), artworkItem.getId(), true);
            controller.setRequestListener(requestListener);
            favoriteInProgress.set(true);
            // Example: if favoriteRequestCount was 4, both the counter and this layout's id become
            // 5, which marks this layout as the latest requester.
            favoriteRequestId = ++favoriteRequestCount;

            // The local state flips right after the request is issued, before any reply arrives,
            // so the UI changes at once.
            if (artworkItem.isFavorite()) {
                controller.startDelete(2, Url.withAppendedId(Artwork.FAVORITE_URL, controller.getId()));
                artworkItem.unfavorite();
            } else {
                controller.addFavorite();
                artworkItem.favorite();

                // The animation view lives in a ViewStub that is inflated on this holder's first
                // favorite, and later taps reuse the stored view.
                if (artworkItemHolder.favoriteAnimation == null) {
                    View inflatedLayout = ((ViewStub) artworkItemHolder.itemView.findViewById(2131428206)).inflate();
                    artworkItemHolder.favoriteAnimation = (LottieAnimationView) inflatedLayout.findViewById(2131428872);
                }

                // The animation is sized as a square on the thumbnail's shorter side. A 300 by 200
                // thumbnail gives 200 by 200.
                int minValue = Math.min(artworkItemHolder.thumbnail.getWidth(), artworkItemHolder.thumbnail.getHeight());
                ViewGroup.LayoutParams params = artworkItemHolder.favoriteAnimation.getLayoutParams();
                params.width = minValue;
                params.height = minValue;
                artworkItemHolder.favoriteAnimation.setLayoutParams(params);

                artworkItemHolder.favoriteAnimation.setVisibility(View.VISIBLE);
                artworkItemHolder.favoriteAnimation.b();
                artworkItemHolder.favoriteAnimation.e_2.b.addListener(new androidx.recyclerview.widget.z_2(this));
            }

            // Redraws the favorite controls from the state that was just flipped.
            setFavoriteToViewHolder(artworkItem);
        }
    }

    /**
     * Stores the passed reference itself, so later applyFavoriteState calls change that same item.
     */
    public void setArtworkFavorite(ArtworkItem item) {
        artworkItemCopy = item;
    }

    /**
     * Chooses a look by which views the holder has: the favorite icon alone, or else a favorite
     * button image or a social view tab. When the icon is absent, the my-feed social view is
     * updated as well.
     */
    public void setFavoriteToViewHolder(ArtworkItem item) {
        if (artworkItemHolder.favoriteIcon != null) {
            if (item.isFavorite()) {
                artworkItemHolder.favoriteIcon.setVisibility(View.VISIBLE);
                artworkItemHolder.favoriteIcon.getDrawable().mutate()
                        .setColorFilter(ResourceCompat.getColor(getContext(), 2131099687), PorterDuff.Mode.MULTIPLY);
            } else {
                artworkItemHolder.favoriteIcon.setVisibility(View.GONE);
            }
        } else {
            // Clamps a negative count to 0 for the social tab text.
            int favoriteCount = Math.max(item.getFavoriteCount(), 0);

            if (artworkItemHolder.favoriteImage != null) {
                // The accessibility label is built from the artwork's user name and is applied in
                // both states.
                String message = getContext().getString(2132017288, item.getUserName());
                if (item.isFavorite()) {
                    artworkItemHolder.favoriteImage.setImageDrawable(getContext().getDrawable(2131231803));
                    artworkItemHolder.favoriteButton.setTooltipText(getContext().getString(2132018886));
                    artworkItemHolder.favoriteButton.announceForAccessibility(getResources().getString(2132017229));
                    DisplayUtils.setAccessibilityButtonLabel(artworkItemHolder.favoriteButton, message);
                } else {
                    artworkItemHolder.favoriteImage.setImageDrawable(getContext().getDrawable(2131231753));
                    artworkItemHolder.favoriteButton.setTooltipText(getContext().getString(2132017227));
                    artworkItemHolder.favoriteButton.announceForAccessibility(getResources().getString(2132018888));
                    DisplayUtils.setAccessibilityButtonLabel(artworkItemHolder.favoriteButton, message);
                }
            } else if (artworkItemHolder.socialView != null && artworkItemHolder.socialView.favoriteTab != null) {
                String strFavorite = getResources().getString(2132017903);
                String strFavoriteCount = AppUtils.formatCount(getContext(), favoriteCount);
                // The count is wrapped in a font tag that uses a color string resource, so
                // Html.fromHtml renders it in color. The whole string, tag included, is then
                // uppercased.
                strFavoriteCount =  "<font color='" + getResources().getString(2132019247) + "'>"
                        + strFavoriteCount.toUpperCase() + "</font>";
                artworkItemHolder.socialView.favoriteTab.setText(
                        Html.fromHtml((strFavorite + " " + strFavoriteCount).toUpperCase()));

                DisplayUtils.setTooltipFromDescription(artworkItemHolder.socialView.favoriteTab);

                // Only the icon tint changes with the state, and the text stays the same.
                if (item.isFavorite()) {
                    artworkItemHolder.socialView.favoriteTab.setIconColorFilter(ResourceCompat.getColor(getContext(), 2131099687),
                            PorterDuff.Mode.MULTIPLY);
                } else {
                    artworkItemHolder.socialView.favoriteTab.setIconColorFilter(ResourceCompat.getColor(getContext(), 2131099686),
                            PorterDuff.Mode.MULTIPLY);
                }
            }

            if (artworkItemHolder.myFeedSocialView != null && artworkItemHolder.myFeedSocialView.favoriteTab != null) {
                ArtworkMyFeedSocialView socialView = artworkItemHolder.myFeedSocialView;
                Context context = socialView.getContext();
                if (context != null) {
                    if (item.isFavorite()) {
                        Drawable icon = ResourceCompat.getDrawable(context, 2131231820);
                        // A missing drawable leaves the icon and description unchanged, but the
                        // count text below is still set.
                        if (icon != null) {
                            icon.setTint(ResourceCompat.getColor(context, 2131100102));
                            socialView.favoriteTab.setIcon(icon);
                            socialView.favoriteTab.setContentDescription(socialView.getResources().getString(2132018886));
                        }
                    } else {
                        Drawable icon = ResourceCompat.getDrawable(context, 2131231819);
                        if (icon != null) {
                            icon.setTint(ResourceCompat.getColor(context, 2131100103));
                            socialView.favoriteTab.setIcon(icon);
                            socialView.favoriteTab.setContentDescription(socialView.getResources().getString(2132017227));
                        }
                    }
                    socialView.favoriteTab.setText(AppUtils.formatCount(context, item.getFavoriteCount()));
                }
            }
        }
    }

    /**
     * Static, so it can be called with any layout. notifyUpdate sends the layout's own
     * artworkItem, while the related notification sends updatedArtwork.
     */
    public static void updateSameOriginArtworks(ArtworkItemLayout layout, ArtworkItem updatedArtwork) {
        if (layout.fragmentReference != null) {
            ((DataObserverAdapter) EventRouter.getInstance().dataObserver).getArtwork().notifyUpdate(layout.artworkItem, layout.fragmentReference.artworkObserver);
        }

        // Only the first entry with the same origin id and a different id triggers a related
        // update, so there is at most one per call. Example: if updated A has origin O and the
        // list holds A(O) and B(O), then B triggers once.
        for (Object object : layout.items) {
            if (object instanceof ArtworkItem) {
                ArtworkItem itemInList = (ArtworkItem)object;
                if (updatedArtwork.getOriginArtworkId().equals(itemInList.getOriginArtworkId())
                        && !updatedArtwork.getId().equals(itemInList.getId())) {
                    ((DataObserverAdapter) EventRouter.getInstance().dataObserver).getArtwork().notifyRelatedUpdate(updatedArtwork);
                    break;
                }
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared flag when this layout issued the latest request, so favorites do not
        // stay blocked if that request never reports back.
        if (favoriteRequestId == favoriteRequestCount) {
            favoriteInProgress.set(false);
        }
    }
}
