/*
 * Preview screen shown before posting artwork as a theme. onCreate sets up the action bar, fills
 * the preview from intent extras, builds a bottom bar with price and post tabs, and then asks the
 * server whether the account's seller is commercial. The server's answer decides whether the price
 * tab appears and then reveals the post tab. Posting stays blocked until the agreement checkbox is
 * checked. Tapping post returns RESULT_OK with the chosen price, where 0 means free.
 */
package com.sec.penup.ui.post;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.SellerInfoController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.tool.BitmapLoader;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.LoadingIndicator;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.PriceInputDialogFragment;
import com.sec.penup.ui.common.dialog.listener.ErrorAlertListener;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.ui.widget.UrlLinkTextView;
import com.sec.penup.winset.WinsetAnimatedCheckBox;
import com.sec.penup.winset.WinsetBottomBar;
import com.sec.penup.winset.WinsetBottomTab;

import org.json.JSONException;
import org.json.JSONObject;

public class PostThemePreviewActivity extends BaseActivity {
    /**
     * Serves as both the seller-info request type and the error dialog's request code;
     * onRequestResult acts only on this type.
     */
    private static final int REQUEST_SELLER_INFO = 2;

    private final String TAG = PostThemePreviewActivity.class.getCanonicalName();
    /**
     * Starts false and changes only from a parsed "commercialSellerYN" value, so a failed parse
     * keeps the previous value.
     */
    boolean isCommercialSeller;

    private WinsetBottomBar bottomBar;
    private WinsetBottomTab priceTab;
    private WinsetBottomTab postTab;
    private WinsetAnimatedCheckBox agreementCheckBox;
    /**
     * Starts at 0, which is displayed as free. The value is preloaded into the price dialog and
     * returned to the caller on post.
     */
    private float themePrice;

    /**
     * Builds both tabs hidden; updatePostTabVisibility makes them visible once the seller check
     * succeeds.
     */
    private void setupBottomBar() {
        bottomBar = (WinsetBottomBar) findViewById(R.id.preview_bottom_bar);

        priceTab = new WinsetBottomTab(this, WinsetBottomTab.BottomTabType.TEXT_ONLY);
        priceTab.setText(getResources().getString(R.string.set_price));
        postTab = new WinsetBottomTab(this, WinsetBottomTab.BottomTabType.TEXT_ONLY);
        postTab.setText(getResources().getString(R.string.app_bar_post_button));

        bottomBar.addTab(priceTab);
        bottomBar.addTab(postTab);

        priceTab.setVisibility(View.GONE);
        postTab.setVisibility(View.GONE);

        // Post starts disabled; the checkbox listener below toggles enabled and clickable together
        // so the tab looks and acts the same.
        postTab.setEnabled(false);
        postTab.setClickable(false);

        bottomBar.setVisibilityBottomBarDivider(View.VISIBLE);

        agreementCheckBox = (WinsetAnimatedCheckBox) findViewById(R.id.agreement_checkbox);

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                postTab.setEnabled(isChecked);
                postTab.setClickable(isChecked);
            }
        });

        priceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceDialog();
            }
        });

        postTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the box again at tap time, so post works only when the box is still
                // checked.
                if (agreementCheckBox.isChecked()) {
                    Intent intent = new Intent();

                    // Stored as a float extra; the caller reads it under "key_theme_price".
                    intent.putExtra("key_theme_price", themePrice);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        UrlLinkTextView learnMoreView = (UrlLinkTextView) findViewById(R.id.learnmore_textview);
        String learnMore = getResources().getString(R.string.learn_more);

        // The learn-more label text also serves as the linked text, so the whole label becomes the
        // link.
        learnMoreView.setLinkText(learnMore, learnMore, "http://www.bis.doc.gov/index.htm");
    }

    private void setupPreview() {
        Intent intent = getIntent();
        final TextView helpDescription = ((TextView) findViewById(R.id.help_description));

        if (helpDescription != null) {
            // The same resource string is passed as all three format arguments of the help
            // message.
            String helpMessage = getString(R.string.post_artwork_upload_wallpaper_artworks_help_msg,
                    getResources().getString(R.string.samsung_themes),
                    getResources().getString(R.string.samsung_themes),
                    getResources().getString(R.string.samsung_themes));
            StringBuilder helpDescriptionText = new StringBuilder();
            // Joins the help text as: formatted message, blank line, parts 2 and 3 separated by a
            // space, blank line, part 4.
            helpDescriptionText.append(helpMessage)
                    .append("\n\n")
                    .append(getString(R.string.post_preview_help_description_2)).append(" ")
                    .append(getString(R.string.post_preview_help_description_3))
                    .append("\n\n")
                    .append(getString(R.string.post_preview_help_description_4));

            helpDescription.setText(helpDescriptionText.toString());
        }

        final ImageView helpDropdown = (ImageView) findViewById(R.id.help_dropdown);
        final TextView helpTitle = (TextView) findViewById(R.id.help_title);

        if (helpDropdown != null) {
            helpDropdown.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.notice_expandable_button_color_filter));
            helpDropdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (helpDescription != null) {
                        // Toggles between collapsed and expanded, switching the title style and
                        // expander icon with the text; a view in any state other than GONE or
                        // VISIBLE is left unchanged.
                        if (helpDescription.getVisibility() == View.GONE) {
                            helpTitle.setTextAppearance(R.style.TextAppearance_PostThemesPreview_Help_Title_Select);
                            helpDropdown.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tw_expander_close_mtrl_alpha));
                            helpDescription.setVisibility(View.VISIBLE);
                        } else if (helpDescription.getVisibility() == View.VISIBLE) {
                            helpTitle.setTextAppearance(R.style.TextAppearance_PostThemesPreview_Help_Title_Normal);
                            helpDropdown.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tw_expander_open_mtrl_alpha));
                            helpDescription.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        if (intent != null) {
            String previewTitle = intent.getStringExtra("preview_title");
            String previewDescription = intent.getStringExtra("preview_description");
            Uri previewUri = (Uri) intent.getParcelableExtra("preview_thumbnail_url");
            // Size and orientation default to 0 when the extras are absent and are passed straight
            // to the bitmap decoder.
            int previewSize = intent.getIntExtra("preview_thumbnail_size", 0);
            int previewOrientation = intent.getIntExtra("preview_thumbnail_orientation", 0);

            // Uri, title and description are all required; if any is missing only an error is
            // logged and the preview stays empty.
            if (previewUri != null && previewTitle != null && previewDescription != null) {
                PLog.info(TAG, PLog.LogCategory.COMMON, "Preview Title : " + previewTitle);
                PLog.info(TAG, PLog.LogCategory.COMMON, "Preview Description : " + previewDescription);
                PLog.info(TAG, PLog.LogCategory.COMMON, "Preview Thumbnail Uri : " + previewUri);
                PLog.info(TAG, PLog.LogCategory.COMMON, "Preview Size : " + previewSize);
                PLog.info(TAG, PLog.LogCategory.COMMON, "Preview Orientation : " + previewOrientation);

                RoundedCornerImageLayout artwork = (RoundedCornerImageLayout) findViewById(R.id.artwork);
                Bitmap artworkImage = BitmapLoader.decodeBitmap(getApplicationContext(), previewUri, previewSize, 0, previewOrientation);
                TextView title = (TextView) findViewById(R.id.artwork_title);
                TextView artistName = (TextView) findViewById(R.id.artist_name);
                TextView description = (TextView) findViewById(R.id.artwork_description);

                // Nothing is filled unless the image decoded and every view exists, so a partial
                // preview is never shown.
                if (artwork != null && artworkImage != null && title != null && artistName != null && description != null) {
                    artwork.getImageView().setImageBitmap(artworkImage);
                    title.setText(previewTitle);
                    description.setText(previewDescription);

                    AuthManager authManager = AuthManager.getInstance(getApplicationContext());
                    // The artist name is set only when the account has a user name; otherwise the
                    // layout's default text remains.
                    if (authManager != null && authManager.getAccount() != null && authManager.getAccount().getUserName() != null) {
                        artistName.setText(authManager.getAccount().getUserName());
                    }
                }
            } else {
                PLog.error(TAG, PLog.LogCategory.COMMON, "title, description and uri is mandatory field.");
            }
        }
    }

    private void checkCommercialSeller() {
        // Cancelling the loading indicator closes the screen, because nothing can be posted
        // without knowing the seller type.
        LoadingIndicator.showCancelable(this, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                finish();
            }
        });

        if (AuthManager.getInstance(this).getAccount() != null) {
            String userId = AuthManager.getInstance(this).getAccount().getSellerId();

            // The request is sent only for a non-empty seller id.
            if (userId != null && !userId.equals("")) {
                final Activity activity = this;
                SellerInfoController sellerInfoController = new SellerInfoController(this);
                sellerInfoController.setRequestListener(new BaseController.RequestListener2() {
                    @Override
                    public void onRequestError(int requestType, Object data, BaseController.Error error, String message) {
                        // On failure, the error dialog's positive button closes the screen and the
                        // negative button retries by running the whole check again, loading
                        // indicator included.
                        ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.DATA_LOAD_FAIL, REQUEST_SELLER_INFO, new ErrorAlertListener() {
                            @Override
                            public void onPositiveClick(int requestType, Intent intent) {
                                finish();
                            }

                            @Override
                            public void onNegativeClick(int requestType, Intent intent) {
                                checkCommercialSeller();
                            }
                        }).show(mFragmentManager, ErrorAlertDialogFragment.ERROR_DIALOG_TAG);

                        LoadingIndicator.setShowing(activity, false);
                    }

                    @Override
                    public void onRequestResult(int requestType, Object data, Url url, Response response) {
                        // Only seller-info results change the tabs; the loading indicator is
                        // hidden for any result type.
                        if (requestType == REQUEST_SELLER_INFO) {
                            String isCommercialSellerStr = null;
                            try {
                                JSONObject json = response.getResult();
                                // A missing key or bad JSON is caught and leaves the string null,
                                // so the flag is not overwritten.
                                isCommercialSellerStr = json.getString("commercialSellerYN");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (isCommercialSellerStr != null) {
                                // Example: "Y" gives true, while "N" or any other value gives
                                // false.
                                isCommercialSeller = isCommercialSellerStr.equals("Y");
                                PLog.debug(TAG, PLog.LogCategory.COMMON, "isCommercialSeller: " + isCommercialSeller);
                            }

                            // Runs even when the flag was not parsed, so any successful
                            // seller-info response reveals the post tab.
                            updatePostTabVisibility();
                        }
                        LoadingIndicator.setShowing(activity, false);
                    }
                });
                sellerInfoController.requestSellerInfo(REQUEST_SELLER_INFO, userId);
            }
        }
    }

    private void showPriceDialog() {
        // Any price dialog already showing is dismissed and removed in a fragment transaction
        // first, so that only one instance shows the current price.
        PriceInputDialogFragment dialog = (PriceInputDialogFragment) mFragmentManager.findFragmentByTag(PriceInputDialogFragment.PRICE_DIALOG_TAG);

        if (dialog != null && dialog.getShowsDialog()) {
            dialog.dismissAllowingStateLoss();

            FragmentTransaction transaction = mFragmentManager.b();
            transaction.c(dialog);
            transaction.a();
        }

        PriceInputDialogFragment priceDialog = PriceInputDialogFragment.newInstance(themePrice);
        priceDialog.setPriceInputListener(new PriceInputDialogFragment.PriceInputListener() {

            @Override
            public void onPriceEntered(String price) {
                // Empty or unparsable input falls back to 0, meaning free. Example: "4.99"
                // displays "$4.99", "5" displays "$5.0", and "abc" displays the free text.
                float inputPrice = 0;
                if (!price.isEmpty()) {
                    try {
                        inputPrice = Float.parseFloat(price);
                    } catch (NumberFormatException ne) {
                        PLog.error(TAG, PLog.LogCategory.IO, "Failed to parse the input price");
                        ne.printStackTrace();
                    }
                }
                themePrice  = inputPrice;

                TextView priceView = (TextView) findViewById(R.id.artwork_price);

                if (priceView != null) {
                    priceView.setText(themePrice == 0 ? getString(R.string.free) : "$" + Float.toString(themePrice));
                }
            }
        });
        priceDialog.show(mFragmentManager, PriceInputDialogFragment.PRICE_DIALOG_TAG);
    }

    /**
     * The price tab shows only for commercial sellers; the post tab always becomes visible, though
     * it stays disabled until the agreement is checked.
     */
    private void updatePostTabVisibility() {
        if (!isCommercialSeller) {
            priceTab.setVisibility(View.GONE);
        } else {
            priceTab.setVisibility(View.VISIBLE);
        }

        postTab.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.c(R.string.preview);
            actionBar.g(true);
            actionBar.d(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstaceState) {
        super.onCreate(savedInstaceState);
        // The content view must be set before the setup methods look up their views.
        setContentView(R.layout.activity_post_theme_preview);

        setupActionBar();
        setupPreview();
        setupBottomBar();
        // Runs last because its result handler changes the tabs that setupBottomBar creates.
        checkCommercialSeller();
    }
}
