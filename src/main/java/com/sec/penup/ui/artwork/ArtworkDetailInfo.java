/*
 * Fills the info block of an artwork detail page from a server reply. loadArtwork starts a detail
 * request, and onRequestSuccess parses the reply into artworkItem and passes it to bindArtwork.
 * bindArtwork fills the artist row, title, badges, linked description, counts, source thumbnail,
 * client name and remix list. Parse failures and other errors go to onRequestError, which may show
 * a data-load error dialog. The constructor registers two observers with the shared EventRouter,
 * and bindArtist registers one more each time it gets an artist. Binding ends by casting
 * pagerFragment, so that field must be set before a load succeeds.
 */
package com.sec.penup.ui.artwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.cache.ApiResponse;
import app.click.ArtworkItemClickListener;
import app.color.ColorResources;
import app.databinding.ArtworkBinding;
import app.databinding.ArtworkDetailBinding;
import app.dispatch3.DispatchHolder;
import app.error.ErrorDialogFactory;
import app.listener.MentionLinkMovementMethod;
import app.observer.EventRouter;
import app.util2.AppUtils;
import app.util3.DisplayUtils;
import app.util3.PLogger;

import com.bumptech.glide.Glide;
import com.samsung.android.sdk.scs.ai.text.entity.BasicEntity;
import com.samsung.android.sdk.scs.ai.text.entity.BasicEntityExtractor;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.ArtworkDataController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.RequestListener2;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.ui.setup.DataObserverAdapter;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornersImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public final class ArtworkDetailInfo implements RequestListener2 {
    /**
     * The only request type this class sends. Both callbacks check for it and ignore replies of
     * any other type.
     */
    public static final int REQUEST_DETAIL = 0;

    public final ArtworkDetailBinding binding;
    public final Fragment fragment;
    /**
     * Not assigned in this class. bindArtwork casts it to ArtworkDetailPagerFragment as its last
     * step.
     */
    public ArtworkDetailCallbacks pagerFragment;
    /**
     * Built lazily by the first loadArtwork call and then reused. It also holds the artwork id
     * that every later request uses.
     */
    public ArtworkDataController artworkController;
    /**
     * The last parsed artwork. The remix and click-target steps of bindArtwork read this field
     * rather than their parameter, so both must refer to the same item.
     */
    public ArtworkItem artworkItem;
    /**
     * Copied from the artwork by bindArtwork just before bindArtist runs. bindArtist reads it to
     * decide whether to load the signature image.
     */
    public boolean showSignature;
    /**
     * Holds the per-artist observers that bindArtist registers. Each call with a non-null artist
     * appends one, so binding again adds another entry.
     */
    public final ArrayList pendingCallbacks;
    /**
     * Id of the artist most recently bound by bindArtist.
     */
    public String artistId;
    /**
     * One instance handles clicks on the client name, tags, category, third button and source row.
     */
    public final ArtworkInfoClickListener clickListener = new ArtworkInfoClickListener(this);
    public final ArtworkDataObserver artworkObserver;
    public final ArtistDataObserver artistObserver;

    public ArtworkDetailInfo(Fragment fragment, ArtworkDetailBinding binding) {
        this.binding = binding;
        this.fragment = fragment;
        this.pendingCallbacks = new ArrayList<>();
        // Both observers are registered at construction, before any load, so they exist while
        // artworkItem is still null.
        this.artworkObserver = new ArtworkDetailInfo$2(this);
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(this.artworkObserver);
        this.artistObserver = new ArtworkDetailInfo$3(this);
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(this.artistObserver);
    }

    /**
     * Fills the single %s of a format string with the name and bolds exactly the inserted part.
     * For example, with "Made with %s" and "Foo", %s sits at index 10, so the bold span covers 10
     * to 13 of "Made with Foo". The span offsets assume the name replaces the first %s.
     */
    public final SpannableString buildClientNameSpan(String clientName) {
        String format = this.fragment.getString(2132017302);
        int indexOf = format.indexOf("%s");
        int length = clientName.length() + indexOf;
        SpannableString spannableString = new SpannableString(format.replace("%s", clientName));
        StyleSpan styleSpan = new StyleSpan(1);
        spannableString.setSpan(styleSpan, indexOf, length, 17);
        return spannableString;
    }

    /**
     * True only when a remix item exists and both its file URL and its id are non-empty. A missing
     * item or either empty field gives false.
     */
    public static boolean hasRemixArtwork(ArtworkItem artworkItem) {
        return (artworkItem.getRemixArtworkItem() == null || TextUtils.isEmpty(artworkItem.getRemixArtworkItem().getFileUrl()) || TextUtils.isEmpty(artworkItem.getRemixArtworkItem().getId()) ? (char) 0 : (char) 1) != 0;
    }

    /**
     * Does nothing without an activity. The controller is built from str on the first call only;
     * later calls request the controller's original id and ignore str.
     */
    public final void loadArtwork(String str) {
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (this.artworkController == null) {
            this.artworkController = new ArtworkDataController(activity, str, false);
            this.artworkController.setRequestListener(this);
        }
        Intent intent = activity.getIntent();
        // If the launching intent has viewed_by_recommend set to true, viewedBy=R is added to the
        // detail URL. A missing intent or extra sends the plain URL.
        if ((intent != null && intent.getBooleanExtra("viewed_by_recommend", false))) {
            this.artworkController.startRequest(REQUEST_DETAIL, Url.appendParameters(Url.withAppendedId(Artwork.DETAIL_URL, this.artworkController.getId()), new Url.Parameter("viewedBy", "R")));
        } else {
            this.artworkController.startRequest(REQUEST_DETAIL, Url.withAppendedId(Artwork.DETAIL_URL, this.artworkController.getId()));
        }
    }

    @Override
    public final void onRequestSuccess(int requestType, Object requestResult, Url url, ApiResponse apiResponse) {
        Fragment fragment = this.fragment;
        // Replies are dropped if they arrive after the fragment has lost its activity, been
        // detached or started removal.
        if (fragment.getActivity() != null && !fragment.isDetached() && !fragment.isRemoving()) {
            if (requestType == REQUEST_DETAIL) {
                try {
                    String str = apiResponse.code;
                    // A reply with code SCOM_4002 is dropped with no binding and no error.
                    if (!"SCOM_4002".equals(str)) {
                        if (this.artworkController == null) {
                            return;
                        }
                        this.artworkItem = ArtworkDataController.parseArtwork(apiResponse);
                        // A null parse result is reported as INVALID_RESPONSE with a null code.
                        // onRequestError then shows the error dialog if the fragment is still
                        // attached.
                        if (this.artworkItem == null) {
                            onRequestError(requestType, requestResult, BaseController.Error.INVALID_RESPONSE, null);
                            return;
                        } else {
                            // The artwork observer is given this id before the view is bound.
                            this.artworkObserver.addId(this.artworkItem.getId());
                            this.bindArtwork(this.artworkItem);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and then takes the same INVALID_RESPONSE path as a
                    // null parse.
                    PLogger.logWarningTrace("com.sec.penup.ui.artwork.n", PLog.LogCategory.IO, e.getMessage(), e);
                    this.onRequestError(requestType, requestResult, BaseController.Error.INVALID_RESPONSE, null);
                    return;
                }
            }
        }
    }

    /**
     * true picks the color used for the tappable store client name; false picks the one used for
     * the in-app label. Nothing changes when the view has no context.
     */
    public final void setClientNameColor(boolean z) {
        ArtworkDetailBinding binding = this.binding;
        Context context = binding.artworkInfo.subtitleText.getContext();
        if (context != null) {
            binding.artworkInfo.subtitleText.setTextColor(ColorResources.getColor(context, z ? 2131099673 : 2131099674));
        }
    }

    public final void setClientRowVisible(boolean z) {
        // 0 and 8 are View.VISIBLE and View.GONE. The subtitle and its divider always change
        // together.
        int i = z ? 0 : 8;
        ArtworkDetailBinding binding = this.binding;
        binding.artworkInfo.subtitleText.setVisibility(i);
        binding.artworkInfo.divider.setVisibility(i);
    }

    /**
     * A null artist leaves the row untouched. Otherwise it registers an observer keyed on the
     * artist id, shows the avatar, optionally loads the signature, and records artistId.
     */
    public final void bindArtist(ArtistSimpleItem artistSimpleItem) {
        if (artistSimpleItem != null) {
            ArtworkDetailInfo$5 artworkDetailInfo$5 = new ArtworkDetailInfo$5(this, artistSimpleItem.getId());
            ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(artworkDetailInfo$5);
            this.pendingCallbacks.add(artworkDetailInfo$5);
            ArtworkDetailBinding binding = this.binding;
            ArtworkBinding artworkBinding = binding.artworkInfo;
            RoundedAvatarImageView roundedAvatarImageView = artworkBinding.avatarView;
            roundedAvatarImageView.setVisibility(0);
            roundedAvatarImageView.loadImage(roundedAvatarImageView.getContext(), artistSimpleItem.getAvatarThumbnailUrl());
            View view = artworkBinding.loadingImage;
            // The signature loads only if the layout has the loadingImage view, the artist has a
            // signature URL, and showSignature was set true by bindArtwork beforehand.
            if (view != null && artistSimpleItem.getSignatureUrl() != null && showSignature) {
                view.setVisibility(0);
                Fragment fragment = this.fragment;
                if (fragment.getContext() != null) {
                    // Glide decodes the signature as a bitmap and passes it to ArtworkImageTarget
                    // together with the target view. Nothing loads if the fragment has no context.
                    Glide.with(fragment.getContext()).asBitmap().load(artistSimpleItem.getSignatureUrl()).into(new ArtworkImageTarget(0, this, view));
                }
            }
            // The artist's name goes into the view bound as dateText.
            binding.artworkInfo.dateText.setText(artistSimpleItem.getName());
            this.artistId = artistSimpleItem.getId();
        }
    }

    /**
     * A null artwork does nothing. Otherwise this fills every section in order. Its last step
     * marks the pager fragment's scroll view content as bound, which requires pagerFragment to be
     * a non-null ArtworkDetailPagerFragment.
     */
    public final void bindArtwork(ArtworkItem artworkItem) {
        if (artworkItem != null) {
            this.showSignature = artworkItem.getShowSig();
            boolean isReposted = artworkItem.isReposted();
            boolean isCopied = artworkItem.isCopied();
            // Chooses whose artist row to show. Reposted and copied shows the remix artist;
            // reposted alone shows the origin artist; copied alone or neither shows the artwork's
            // own artist.
            Utility.ArtworkUploadType artworkType = isReposted && isCopied ? Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK : isReposted ? Utility.ArtworkUploadType.REPOST_ARTWORK : isCopied ? Utility.ArtworkUploadType.REMIX_ARTWORK : Utility.ArtworkUploadType.ORIGINAL_ARTWORK;
            switch (artworkType) {
                case ORIGINAL_ARTWORK:
                case REMIX_ARTWORK:
                    this.bindArtist(artworkItem.getArtist());
                    break;
                case REPOST_ARTWORK:
                    this.bindArtist(artworkItem.getOriginArtist());
                    break;
                case REPOST_REMIXED_ARTWORK:
                    this.bindArtist(artworkItem.getRemixArtist());
                    break;
                default:
                    break;
            }
            Resources resources = this.fragment.getResources();
            // An empty title hides the footer text entirely instead of showing a blank line.
            if (artworkItem.getTitle(this.fragment.getActivity()).equals("")) {
                this.binding.artworkInfo.footerText.setVisibility(8);
            } else {
                this.binding.artworkInfo.footerText.setVisibility(0);
                this.binding.artworkInfo.footerText.setText(artworkItem.getTitle(this.fragment.getActivity()));
            }
            this.binding.artworkInfo.coverImage.setVisibility(artworkItem.isHallOfFame() ? 0 : 8);
            this.binding.artworkInfo.thumbnailImage.setVisibility(artworkItem.isWinner() ? 0 : 8);
            // The challenge button shows only for a non-empty challenge id that is not the literal
            // text "null".
            this.binding.artworkInfo.secondButton.setVisibility(!TextUtils.isEmpty(artworkItem.getChallengeId()) && !"null".equals(artworkItem.getChallengeId()) ? 0 : 8);
            this.binding.artworkInfo.secondButton.setOnClickListener(new com.samsung.android.sdk.pen.setting.common.g_2(artworkItem, 9));
            if (artworkItem.getDescription() != null) {
                StringBuilder stringBuilder = new StringBuilder(artworkItem.getDescription());
                if (TextUtils.isEmpty(stringBuilder)) {
                    this.binding.artworkInfo.descriptionView.setVisibility(8);
                } else {
                    this.binding.artworkInfo.descriptionView.setVisibility(0);
                    // With exactly one tag, four spaces are appended to the description. Any other
                    // tag count leaves it as it is.
                    if (artworkItem.getTagList() != null && artworkItem.getTagList().size() == 1) {
                        stringBuilder.append("    ");
                    }
                    // Tags are applied once to the old text before setText and again at the end to
                    // the new text with its links.
                    this.binding.artworkInfo.descriptionView.applyTags(this.binding.artworkInfo.descriptionView.getText(), artworkItem.getTagList(), true);
                    this.binding.artworkInfo.descriptionView.setText(stringBuilder.toString());
                    Fragment fragment = this.fragment;
                    int i = Build.VERSION.SDK_INT;
                    // On SDK 30 and below, web URLs are linked by Linkify.
                    if (i <= 30) {
                        Linkify.addLinks(this.binding.artworkInfo.descriptionView, 1);
                    } else {
                        // On newer SDKs the entity extractor is used. Linkify is the fallback for
                        // other activity types, for a disabled feature, and for any exception
                        // thrown in this block.
                        try {
                            if (fragment.getActivity() instanceof ArtworkDetailActivity) {
                                ArtworkDetailActivity artworkDetailActivity = (ArtworkDetailActivity) fragment.getActivity();
                                if (artworkDetailActivity.textEntityFeatureEnabled) {
                                    BasicEntityExtractor entityExtractor = artworkDetailActivity.basicEntityExtractor;
                                    String lang = Locale.getDefault().getLanguage();
                                    String countryName = artworkDetailActivity.getResources().getConfiguration().locale.getCountry();
                                    HashSet<BasicEntityExtractor.EntityType> hashSet = new HashSet<>();
                                    hashSet.add(BasicEntityExtractor.EntityType.URL);
                                    CharSequence text = this.binding.artworkInfo.descriptionView.getText();
                                    // Non-Spannable text is copied into a SpannableString. That
                                    // copy is set back at the end so the added spans are shown.
                                    Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
                                    // Only URL entities are requested, using the default locale's
                                    // language and the country from the activity's configuration.
                                    List entities = entityExtractor.extract(text.toString(), lang, countryName, hashSet);
                                    if (entities != null) {
                                        Iterator it = entities.iterator();
                                        while (it.hasNext()) {
                                            BasicEntity basicEntity = (BasicEntity) it.next();
                                            // Each entity's start and end indexes become the range
                                            // of an ArtworkLinkSpan over the description.
                                            spannable.setSpan(new ArtworkLinkSpan(basicEntity, artworkDetailActivity), basicEntity.getStartIndex(), basicEntity.getEndIndex(), 17);
                                        }
                                    }
                                    this.binding.artworkInfo.descriptionView.setText(spannable);
                                } else {
                                    Linkify.addLinks(this.binding.artworkInfo.descriptionView, 1);
                                }
                            } else {
                                Linkify.addLinks(this.binding.artworkInfo.descriptionView, 1);
                            }
                        } catch (Exception unused) {
                            Linkify.addLinks(this.binding.artworkInfo.descriptionView, 1);
                        }
                    }
                    TextView descriptionText = this.binding.artworkInfo.descriptionView;
                    // Lazily creates one shared movement method with double-checked locking, so
                    // concurrent first uses still get a single instance.
                    if (MentionLinkMovementMethod.instance == null) {
                        synchronized (MentionLinkMovementMethod.class) {
                            if (MentionLinkMovementMethod.instance == null) {
                                MentionLinkMovementMethod.instance = new MentionLinkMovementMethod();
                            }
                        }
                    }
                    descriptionText.setMovementMethod(MentionLinkMovementMethod.instance);
                    this.binding.artworkInfo.descriptionView.applyTags(this.binding.artworkInfo.descriptionView.getText(), artworkItem.getTagList(), true);
                }
            }
            // The click count is shown formatted. Its accessibility label uses a plural resource,
            // with the raw count as both quantity and argument.
            this.binding.artworkInfo.titleText.setText(AppUtils.formatCount(this.fragment.getActivity(), artworkItem.getClickCount()));
            DisplayUtils.setAccessibilityLabel(this.binding.artworkInfo.titleText, resources.getQuantityString(2131886108, artworkItem.getClickCount(), Integer.valueOf(artworkItem.getClickCount())));
            this.binding.artworkInfo.commentText.setText(AppUtils.formatCount(this.fragment.getActivity(), artworkItem.getRepostCount()));
            // The repost count appears in the view bound as commentText, with a spoken label built
            // from the raw count.
            DisplayUtils.setAccessibilityLabel(this.binding.artworkInfo.commentText, resources.getString(2132018900, Integer.valueOf(artworkItem.getRepostCount())));
            this.binding.artworkInfo.extraText.setText(org.slf4j.helpers.c_2.U(this.fragment.getActivity(), new Date(artworkItem.getDate())));
            // Without a category the first button keeps whatever text it already had.
            if (artworkItem.getCategoryItem() != null) {
                String categoryName = artworkItem.getCategoryItem().getCategoryName();
                this.binding.artworkInfo.firstButton.setText(categoryName);
            }
            // Maps the artwork type to 0, 1, 2 or -1 for the source row. Any other type gives -1
            // and never shows that row.
            String artworkTypeName = artworkItem.getArtworkType();
            int typeIndex;
            switch (artworkTypeName) {
                case "COLORING":
                    typeIndex = 0;
                    break;
                case "BELTEVAN":
                    typeIndex = 1;
                    break;
                case "REMIXED":
                    typeIndex = 2;
                    break;
                default:
                    typeIndex = -1;
                    break;
            }
            // Coloring and live drawing pages show their source only when the page and its shortcut image are known
            boolean showSource;
            switch (typeIndex) {
                case 0:
                case 1:
                    showSource = !TextUtils.isEmpty(artworkItem.getPageId()) && !TextUtils.isEmpty(artworkItem.getShortcutImageUrl());
                    break;
                case 2:
                    // REMIXED always enters the source branch, even without a remix item, so the
                    // fallback below can run.
                    showSource = true;
                    break;
                default:
                    showSource = false;
                    break;
            }
            if (showSource) {
                this.binding.artworkInfo.rightRow.setVisibility(0);
                switch (typeIndex) {
                    case 0:
                        this.binding.artworkInfo.cornerLayout.loadImage(this.binding.artworkInfo.cornerLayout.getContext(), artworkItem.getShortcutImageUrl(), ImageView.ScaleType.CENTER_CROP, false);
                        // Coloring and live drawing differ only in the label string under the same
                        // shortcut image.
                        this.binding.artworkInfo.viewsText.setText(this.binding.artworkInfo.viewsText.getContext().getString(2132017494));
                        break;
                    case 1:
                        this.binding.artworkInfo.cornerLayout.loadImage(this.binding.artworkInfo.cornerLayout.getContext(), artworkItem.getShortcutImageUrl(), ImageView.ScaleType.CENTER_CROP, false);
                        this.binding.artworkInfo.viewsText.setText(this.binding.artworkInfo.viewsText.getContext().getString(2132018109));
                        break;
                    case 2:
                        if (ArtworkDetailInfo.hasRemixArtwork(artworkItem)) {
                            // The thumbnail uses the small-size name of the remix file URL.
                            this.binding.artworkInfo.cornerLayout.loadImage(this.binding.artworkInfo.cornerLayout.getContext(), AppUtils.toSmallSizeName(artworkItem.getRemixArtworkItem().getFileUrl()), ImageView.ScaleType.CENTER_CROP, false);
                            TextView textView = this.binding.artworkInfo.viewsText;
                            Context context = textView.getContext();
                            String string = context.getString(2132018316);
                            String string2 = context.getString(2132017397, new Object[]{artworkItem.getRemixArtworkItem().getUserName()});
                            StringBuilder stringBuilder2 = new StringBuilder();
                            stringBuilder2.append(string);
                            stringBuilder2.append('\n');
                            stringBuilder2.append(string2);
                            string = stringBuilder2.toString();
                            // The span starts at the newline, so the whole second line (the remix
                            // user's credit) is recolored and set to 13 scaled pixels. For
                            // example, "Remix\nby A" puts the newline at index 5, and the span
                            // runs from 5 to 11.
                            int indexOf = string.indexOf("\n");
                            Spannable spannableString = new SpannableString(string);
                            spannableString.setSpan(new ForegroundColorSpan(ColorResources.getColor(context, 2131099681)), indexOf, string.length(), 34);
                            spannableString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(2, 13, context.getResources().getDisplayMetrics())), indexOf, string.length(), 34);
                            textView.setText(spannableString);
                            break;
                        } else {
                            // With no usable remix item, the source row instead shows the icon and
                            // likes text and hides leftRow.
                            this.binding.artworkInfo.iconImage.setVisibility(0);
                            this.binding.artworkInfo.likesText.setVisibility(0);
                            this.binding.artworkInfo.leftRow.setVisibility(8);
                            break;
                        }
                    default:
                        break;
                }
            }
            if ("CLIENT".equals(artworkItem.getArtworkType())) {
                // Client artworks show a tappable store name on platform "A", or on "W" when a
                // store URL exists. Any other client artwork hides the row.
                if ("A".equals(artworkItem.getOsPlatform()) || ("W".equals(artworkItem.getOsPlatform()) && !TextUtils.isEmpty(artworkItem.getStoreUrl()))) {
                    this.binding.artworkInfo.subtitleText.setText(this.buildClientNameSpan(artworkItem.getClientName()));
                    this.binding.artworkInfo.subtitleText.setOnClickListener(this.clickListener);
                    this.setClientNameColor(true);
                    this.setClientRowVisible(true);
                } else {
                    this.setClientRowVisible(false);
                }
            } else if ("INAPP".equals(artworkItem.getArtworkType()) || "PHOTODRAWING".equals(artworkItem.getArtworkType()) || "REMIXED".equals(artworkItem.getArtworkType()) || "REMIXPAGE".equals(artworkItem.getArtworkType()) && artworkItem.isByInApp()) {
                this.binding.artworkInfo.subtitleText.setText(this.buildClientNameSpan(this.fragment.getString(2132017270)));
                this.setClientNameColor(false);
                this.setClientRowVisible(true);
            }
            ArrayList<ArtworkSimpleItem> remixArtworkList = this.artworkItem.getRemixArtworkList();
            // The remix section opens only for REMIXPAGE artworks that are remixable or already
            // have remixes.
            if ("REMIXPAGE".equals(this.artworkItem.getArtworkType()) && (Boolean.TRUE.equals(this.artworkItem.isRemixable()) || (remixArtworkList != null && remixArtworkList.size() > 0))) {
                this.binding.artworkInfo.thirdButton.setVisibility(0);
                this.binding.artworkInfo.footerRow.setVisibility(0);
                // A non-empty remix list shows the thumbnail strip and hides the empty-state image
                // and count.
                if (remixArtworkList != null && remixArtworkList.size() != 0) {
                    this.binding.artworkInfo.detailLayout.setVisibility(0);
                    this.binding.artworkInfo.thumbnailList.setVisibility(0);
                    this.binding.artworkInfo.topImage.setVisibility(8);
                    this.binding.artworkInfo.countText.setVisibility(8);
                    // The see-more control appears only from three remixes up. For example, two
                    // remixes hide it and five show it.
                    if (remixArtworkList.size() < 3) {
                        this.binding.artworkInfo.bottomImage.setVisibility(8);
                    } else {
                        this.binding.artworkInfo.bottomImage.setVisibility(0);
                        ConstraintLayout detailLayout = this.binding.artworkInfo.detailLayout;
                        String seeMore = resources.getString(2132018879);
                        String sourceCount = resources.getString(2132017647, resources.getString(2132018879));
                        androidx.appcompat.util.a_2 particleFormatter = new androidx.appcompat.util.a_2();
                        // An empty string stays empty. Only a string that fully matches the
                        // formatter's pattern is rewritten; any other is used unchanged.
                        if (sourceCount.isEmpty()) {
                            sourceCount = "";
                        } else if (androidx.appcompat.util.a_2.c.matcher(sourceCount).matches()) {
                            // Replace each Korean particle with the form that fits the preceding syllable
                            StringBuilder builder = new StringBuilder(sourceCount.length());
                            // '\0' is outside the syllable range, so a particle at the very start
                            // depends only on the endings lookup.
                            char lastChar = '\0';
                            for (int index = 0; index < sourceCount.length(); index++) {
                                // At each position, the first particles key (in hash iteration
                                // order) that the remaining text starts with is taken. If no key
                                // matches, the character is copied as is.
                                String rest = sourceCount.substring(index);
                                HashMap particles = (HashMap) particleFormatter.a;
                                Iterator iterator = particles.keySet().iterator();
                                String particle;
                                do {
                                    if (!iterator.hasNext()) {
                                        particle = null;
                                        break;
                                    }
                                    particle = (String) iterator.next();
                                } while (!rest.startsWith(particle));
                                boolean isRoParticle;
                                String withFinal;
                                String withoutFinal;
                                if (particle != null && !particle.isEmpty()) {
                                    // Each particle maps to a pair: first is the form used after a
                                    // final consonant, second the form used after none.
                                    withFinal = (String) ((Pair) particles.get(particle)).first;
                                    withoutFinal = (String) ((Pair) particles.get(particle)).second;
                                    isRoParticle = particle.equals("(\uc73c)\ub85c");
                                } else {
                                    particle = "";
                                    withoutFinal = "";
                                    withFinal = "";
                                    isRoParticle = false;
                                }
                                char current = sourceCount.charAt(index);
                                if (withFinal.isEmpty() && withoutFinal.isEmpty()) {
                                    builder.append(current);
                                } else {
                                    Boolean hasFinal;
                                    if ('\uac00' <= lastChar && lastChar <= '\ud7a3') {
                                        // Final consonant index of a precomposed Hangul syllable
                                        int finalConsonant = (lastChar - 44032) % 28;
                                        // Only for the particle that sets isRoParticle, final
                                        // index 8 counts the same as no final.
                                        if (isRoParticle && (finalConsonant == 0 || finalConsonant == 8)) {
                                            finalConsonant = 0;
                                        }
                                        hasFinal = finalConsonant > 0;
                                    } else {
                                        hasFinal = null;
                                    }
                                    // For characters that are not syllables, the endings map says
                                    // whether the character counts as having a final. Its second
                                    // flag inverts that answer for the isRoParticle particle. A
                                    // character missing from the map leaves the answer unknown.
                                    if (hasFinal == null) {
                                        Map endings = particleFormatter.b;
                                        Character character = lastChar;
                                        Pair pair = (Pair) ((HashMap) endings).get(character);
                                        if (pair != null) {
                                            boolean value = (Boolean) pair.first;
                                            if ((Boolean) pair.second && isRoParticle) {
                                                value ^= true;
                                            }
                                            hasFinal = value;
                                        } else {
                                            hasFinal = null;
                                        }
                                    }
                                    // With a known answer, the chosen form is appended and the
                                    // index skips the rest of the particle. The last character of
                                    // the chosen form then becomes current, so it can feed the
                                    // next particle.
                                    if (hasFinal != null) {
                                        if (hasFinal) {
                                            withoutFinal = withFinal;
                                        }
                                        builder.append(withoutFinal);
                                        index += particle.length() - 1;
                                        current = withoutFinal.charAt(withoutFinal.length() - 1);
                                    } else {
                                        // With an unknown answer, only the current character is
                                        // copied. The particle's remaining characters are handled
                                        // one by one in later passes.
                                        builder.append(current);
                                    }
                                }
                                // Brackets, quotes, spaces and similar marks never become
                                // lastChar. A particle after a closing quote therefore still
                                // follows the syllable before the quote.
                                if ("()[]<>{};:|`'\"\\.=!?&\u3002 \u2661\u2665\u2026\u00ab\u00bb\u2018\u2019\u201a\u201b\u201c\u201d\u201e\u201f\u2039\u203a\u275b\u275c\u275d\u275e\u301d\u301e\u301f\uff02\uff07".indexOf(current) < 0) {
                                    lastChar = current;
                                }
                            }
                            sourceCount = builder.toString();
                        }
                        // The layout's accessibility text combines the see-more string with the
                        // adjusted count string.
                        DisplayUtils.setAccessibilityDescription(detailLayout, seeMore, sourceCount);
                        this.binding.artworkInfo.detailLayout.setOnClickListener(new ArtworkDetailClickListener(this, 0));
                    }
                    // Up to three thumbnails are filled. For example, five remixes fill slots 0 to
                    // 2.
                    int count = Math.min(remixArtworkList.size(), 3);
                    for (int i2 = 0; i2 < count; i2++) {
                        ArtworkSimpleItem remixItem = remixArtworkList.get(i2);
                        this.binding.artworkInfo.thumbnailList.setThumbnail(i2, remixItem.getThumbnailUrl(), remixItem.getRatio(), ImageView.ScaleType.CENTER_CROP);
                        RoundedCornersImageView[] imageViews = this.binding.artworkInfo.thumbnailList.imageViews;
                        // If the strip has no image view for a slot, the description gets null and
                        // no click listener is set.
                        View thumbnailView = imageViews != null && i2 < imageViews.length ? imageViews[i2] : null;
                        DisplayUtils.setAccessibilityDescription(thumbnailView, resources.getString(2132017288, remixItem.getUserName()), resources.getString(2132017651));
                        if (thumbnailView != null) {
                            thumbnailView.setOnClickListener(new ArtworkItemClickListener(7, this, remixItem));
                        }
                    }
                } else {
                    // A remixable page with no remixes yet shows the empty-state image and count
                    // instead of thumbnails.
                    this.binding.artworkInfo.detailLayout.setVisibility(8);
                    this.binding.artworkInfo.thumbnailList.setVisibility(8);
                    this.binding.artworkInfo.topImage.setVisibility(0);
                    this.binding.artworkInfo.countText.setVisibility(0);
                }
                // A remixable page wires the fourth button to start a remix. Otherwise that button
                // is hidden and nameText is shown.
                if (this.artworkItem.isRemixable()) {
                    this.binding.artworkInfo.fourthButton.setOnClickListener(new ArtworkDetailClickListener(this, 1));
                } else {
                    this.binding.artworkInfo.fourthButton.setVisibility(8);
                    this.binding.artworkInfo.nameText.setVisibility(0);
                }
            }
            // These three views share the click listener for every artwork type, not only remix
            // pages.
            this.binding.artworkInfo.tagsLayout.setOnClickListener(this.clickListener);
            this.binding.artworkInfo.firstButton.setOnClickListener(this.clickListener);
            this.binding.artworkInfo.thirdButton.setOnClickListener(this.clickListener);
            // The source row stays clickable except for REMIXED artworks without a remix item,
            // where it is disabled.
            if (!"REMIXED".equals(this.artworkItem.getArtworkType()) || ArtworkDetailInfo.hasRemixArtwork(this.artworkItem)) {
                this.binding.artworkInfo.rightRow.setOnClickListener(this.clickListener);
            } else {
                this.binding.artworkInfo.rightRow.setEnabled(false);
            }
            ((ArtworkDetailPagerFragment) this.pagerFragment).binding.lockableScrollView.contentBound = true;
        }
    }

    @Override
    public final void onRequestError(int requestType, Object requestResult, BaseController.Error baseController$Error, String str) {
        Fragment fragment = this.fragment;
        FragmentActivity activity = fragment != null ? fragment.getActivity() : null;
        androidx.databinding.g_2.S0(activity, false);
        if (activity != null && !fragment.isDetached() && !fragment.isRemoving() && requestType == REQUEST_DETAIL && baseController$Error == BaseController.Error.INVALID_RESPONSE && !"SCOM_7050".equalsIgnoreCase(str)) {
            app.util.AppUtils.showWinsetFragment(fragment.getActivity(), ErrorDialogFactory.newInstance(Enums.ErrorType.DATA_LOAD_FAIL, requestType, new DispatchHolder(this, 14, activity, false), null));
        }
    }
}
