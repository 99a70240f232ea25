/*
 * Shows a list of suggested users and lets the user switch to an artist search whose results
 * replace that list. The custom action bar's search button hides the bar and shows the search
 * layout. Submitting a query builds a new artist search controller, gives it to a
 * SearchResultFragment and registers this activity as its listener. onRequestSuccess then keeps
 * only artists not yet followed in suggestedUsers and sets the header and the visible container.
 * isSuggestedMode records which of the two modes is active; it is saved in the instance state,
 * restored in onCreate, and checked by the artist observer.
 */
package com.sec.penup.ui.friends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.SearchController;
import com.sec.penup.controller.SearchRequestController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextLengthFilter;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.search.SearchResultFragment;
import com.sec.penup.winset.WinsetNoResultFoundView;
import com.sec.penup.winset.WinsetSearch;

import java.util.ArrayList;

public class SuggestedUserActivity extends BaseActivity implements BaseController.RequestListener {
    public static final String TAG = SuggestedUserActivity.class.getSimpleName();

    private WinsetSearch searchView;
    private AutoCompleteTextView searchTextView;
    private RelativeLayout customActionBar;
    private RelativeLayout searchLayout;
    private FrameLayout searchMain;

    private ImageView closeButton;
    /**
     * Holds a listener passed to setQueryTextListener before searchView exists; onCreate applies
     * it once the view has been looked up.
     */
    private SearchView.OnQueryTextListener pendingQueryListener;
    private FrameLayout foundContent;

    private SearchRequestController searchRequest;
    private SearchResultFragment resultFragment;
    /**
     * True while the suggestion list is shown and false once the search layout is opened; it is
     * saved as "IsActionBar" and stops the artist observer from re-running a search outside search
     * mode.
     */
    private boolean isSuggestedMode;

    /**
     * Built once by showErrorPopup and then reused; it is cancelled when the text drops below the
     * limit or the keyboard is hidden.
     */
    private Toast errorToast;

    private View header;

    private LinearLayout editFrame;
    /**
     * Set by updateSearchWidth as both the minimum and maximum width of the search text, so the
     * text field takes exactly one of these two widths.
     */
    private int collapsedWidth;
    private int expandedWidth;
    private ArtistDataObserver artistObserver;

    /**
     * Selects which header texts updateStatus shows.
     */
    protected static enum Status {
        NO_FOUND, FOUND
    }

    /**
     * Shows the view's content description as a short toast beside it; returning false for an
     * empty description lets the default long-click handling run.
     */
    private final View.OnLongClickListener tooltipListener = new View.OnLongClickListener() {
        public boolean onLongClick(View view) {
            String contentDesc = (String) view.getContentDescription();
            if ((null == contentDesc) || ("".equals(contentDesc))) {
                return false;
            }

            int[] screenPos = new int[2];
            Rect displayFrame = new Rect();
            view.getLocationOnScreen(screenPos);
            view.getWindowVisibleDisplayFrame(displayFrame);
            Context context = view.getContext();
            int width = view.getWidth();
            int height = view.getHeight();
            // Vertical centre of the view in screen coordinates, compared below with the height of
            // the visible window frame.
            int midy = screenPos[1] + height / 2;
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            Toast cheatSheet = Utility.makeToast((Context) SuggestedUserActivity.this, contentDesc, Toast.LENGTH_SHORT);
            // In the upper branch, END gravity measures x from the right edge, so the toast's
            // right edge lines up with the view's centre. For example, screenWidth 1080 with the
            // view at x 900 and width 100 gives 130, which puts that edge at 950. The toast is
            // also pushed down by the view's height; otherwise it is centred at the bottom.
            if (midy < displayFrame.height()) {
                cheatSheet.setGravity(Gravity.TOP | Gravity.END, screenWidth - screenPos[0] - width / 2, height);
            } else {
                cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
            }
            cheatSheet.show();
            return true;
        }
    };

    private final SearchView.OnCloseListener closeListener = new SearchView.OnCloseListener() {
        // Returning false keeps the search view's default close behaviour after the custom action
        // bar is restored.
        public boolean onClose() {
            searchView.setVisibility(View.GONE);
            customActionBar.setVisibility(View.VISIBLE);
            return false;
        }
    };

    private final View.OnClickListener searchClickListener = new View.OnClickListener() {

        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.search_friends:
                // Entering search mode: the observer may now re-request, and the saved state will
                // restore the search UI.
                isSuggestedMode = false;
                customActionBar.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                // Clears any earlier query before focus and the soft keyboard are given to the
                // field.
                searchTextView.setText("");
                searchTextView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchTextView, 0);
                break;
            }
        }
    };

    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            Resources r = getResources();

            // Once the text is shorter than the limit again, any max-length popup still showing is
            // dismissed.
            if (newText.length() < r.getInteger(R.integer.search_text_max_length)) {
                if (errorToast != null) {
                    errorToast.cancel();
                }
            }

            // An empty query collapses the field and hides the close button; any text expands it.
            if (newText.isEmpty()) {
                updateSearchWidth(View.GONE);
            } else {
                updateSearchWidth(View.VISIBLE);
            }

            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            hideKeyboard();
            setLoading(true);

            // Drops suggestions from the previous search before the new one starts, so results
            // never mix across queries.
            if (suggestedUsers != null) {
                suggestedUsers.clear();
            }
            // A new controller is made for each submit; the fragment and this activity both use
            // it, so onRequestSuccess reads counts and lists from the current search.
            searchRequest = SearchController
                    .searchArtists(getApplicationContext(), query);
            resultFragment.setController(searchRequest);
            searchRequest.setRequestListener(SuggestedUserActivity.this);
            resultFragment.refresh();
            return false;
        }
    };

    /**
     * Handles a search intent delivered through onNewIntent.
     */
    private void handleIntent(Intent intent) {
        // Only ACTION_SEARCH is handled; the query is set with submit requested only when it
        // differs from the current text, so the same query is not run twice.
        if (intent == null)
            return;

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (searchView != null) {
                String currentQuery = searchView.getQuery().toString();
                if (currentQuery != null && !currentQuery.equals(query)) {
                    searchView.setQuery(query, true);
                }
            }
        }
    }

    private void registerArtistObserver() {
        artistObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artistItem) {
                // A null item is treated as a general artist change: the current search is
                // re-requested, but only in search mode.
                if (artistItem == null) {
                    if (searchRequest != null && !isSuggestedMode) {
                        searchRequest.request();
                    }
                }
            }
        };
        // Registered in onCreate and removed in onDestroy.
        PenUpApp.getInstance().getObserverManager().addObserver(artistObserver);
    }

    /**
     * Collects artists not yet followed across result pages; it is reset on a new submit and on
     * any non-paging response.
     */
    private ArrayList<ArtistItem> suggestedUsers;

    private void showErrorPopup() {
        // The popup view and its position are computed only once. X is the search view's screen x
        // less the editor margin; y is its screen y plus the popup margin less the status bar
        // height.
        if (errorToast == null) {
            View toastView = getLayoutInflater().inflate(
                    R.layout.search_error_popup_window, Utility.getRootViewGroup(this),
                    false);

            TextView text = (TextView) toastView.findViewById(R.id.search_text_error);
            text.setText(getString(R.string.maximum_character_limit_exceeded,
                    getResources().getInteger(R.integer.search_text_max_length)));
            int marginTop = getResources().getDimensionPixelSize(
                    R.dimen.search_error_popup_margin_top)
                    - Utility.getStatusBarHeight(this);

            errorToast = new Toast(getApplicationContext());

            int[] editViewXY = new int[2];
            searchView.getLocationOnScreen(editViewXY);
            int xOffset = getResources().getDimensionPixelSize(R.dimen.search_margin_left_editor);
            errorToast.setGravity(Gravity.TOP | Gravity.START, editViewXY[0] - xOffset, editViewXY[1] + marginTop);
            errorToast.setDuration(Toast.LENGTH_SHORT);
            errorToast.setView(toastView);
        }
        errorToast.show();
    }

    /**
     * VISIBLE expands and GONE collapses while also hiding the close button; any other state
     * leaves the field unchanged.
     */
    public void updateSearchWidth(int state) {
        if (View.VISIBLE == state) {
            searchTextView.setMinWidth(expandedWidth);
            searchTextView.setMaxWidth(expandedWidth);
        } else if (View.GONE == state) {
            closeButton.setVisibility(state);
            searchTextView.setMinWidth(collapsedWidth);
            searchTextView.setMaxWidth(collapsedWidth);
        }
    }

    @Override
    public void onRequestError(int requestId, Object extra, BaseController.Error error, String type) {
        PLog.e(TAG, PLog.LogCategory.NETWORK, error.toString());
        setLoading(false);
    }

    @Override
    public void onRequestSuccess(int requestId, Object extra, Url url, Response response) {
        // Three cases follow: no results and nothing collected shows the no-found header over the
        // suggestion list; no results with earlier suggestions only forwards the response;
        // otherwise the new items are filtered and the view updated.
        int totalSize = searchRequest.getCount(response);
        if (suggestedUsers == null) {
            suggestedUsers = new ArrayList<ArtistItem>();
        }
        if (totalSize == 0 && suggestedUsers.size() == 0) {
            setLoading(false);
            updateStatus(Status.NO_FOUND);
            searchMain.setVisibility(View.VISIBLE);
        } else if (totalSize == 0) {
            setLoading(false);
            final Fragment fragment = fragmentManager
                    .findFragmentById(R.id.found_content);
            // Forwarded only when the result fragment is attached and has a view, so the fragment
            // never handles a response before its layout exists.
            if (fragment != null && fragment.getView() != null) {
                resultFragment.onRequestSuccess(requestId, extra, url, response);
            }
        } else {
            // A non-paging response is a fresh first page, so earlier suggestions are replaced;
            // paging responses are appended.
            if (!searchRequest.isPaging(url)) {
                suggestedUsers.clear();
            }
            ArrayList<ArtistItem> items = (ArrayList<ArtistItem>) searchRequest
                    .getList(url, response, extra, null);

            // Only artists that are not already followed are suggested
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isFollowing()) {
                        continue;
                    }
                    suggestedUsers.add(items.get(i));
                }
            }
            // Results take the place of the suggestion list before the response is forwarded.
            foundContent.setVisibility(View.VISIBLE);
            searchMain.setVisibility(View.GONE);

            final Fragment fragment = fragmentManager
                    .findFragmentById(R.id.found_content);
            if (fragment != null && fragment.getView() != null) {
                resultFragment.onRequestSuccess(requestId, extra, url, response);
            }

            setLoading(false);

            // If every returned artist was already followed, the list stays empty. For example,
            // three items that are all followed give NO_FOUND, and the suggestion list is shown
            // again.
            if (suggestedUsers.isEmpty()) {
                updateStatus(Status.NO_FOUND);
                searchMain.setVisibility(View.VISIBLE);
            } else {
                updateStatus(Status.FOUND);
            }
        }
    }

    public void setQueryTextListener(
            SearchView.OnQueryTextListener listener) {
        // Before onCreate looks up searchView the listener is only stored; afterwards it goes
        // straight to the view.
        if (searchView == null) {
            pendingQueryListener = listener;
        } else {
            this.searchView.setOnQueryTextListener(listener);
        }
    }

    /**
     * NO_FOUND shows both the description and the title; FOUND hides both.
     */
    protected void updateStatus(Status state) {
        switch (state) {
        case NO_FOUND:
            setHeaderText(getString(R.string.search_suggestion_no_found_description),
                    getString(R.string.friends_suggetsed_user));
            break;
        case FOUND:
            setHeaderText(null, null);
            break;
        default:
            break;
        }
    }

    /**
     * A null argument hides the matching header view; a non-null one sets its text and shows it.
     */
    protected void setHeaderText(String desc, String title) {
        WinsetNoResultFoundView text = (WinsetNoResultFoundView) header.findViewById(R.id.description);

        if (desc == null) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(desc);
            text.setVisibility(View.VISIBLE);
        }

        TextView headTitle = (TextView) header.findViewById(R.id.title);
        if (title == null) {
            headTitle.setVisibility(View.GONE);
        } else {
            headTitle.setText(title);
            headTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setupActionBar() {
        // The custom view set here holds the search button that onCreate looks up, so this must
        // run before that lookup.
        super.setupActionBar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.suggest_friend_actionbar);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setupSearchView() {
        // Requires searchView to be assigned already; the frame and close button taken here are
        // used later by updateSearchWidth and the layout listener.
        searchTextView = searchView.getTextView();
        editFrame = searchView.getEditFrame();
        closeButton = searchView.getCloseBtn();

        // Shows the error popup once the query reaches the maximum length
        InputFilter[] filter = new InputFilter[1];
        // The filter caps input at the configured maximum and shows the error popup when the limit
        // is hit.
        filter[0] = TextLengthFilter.create(searchTextView,
                getResources().getInteger(R.integer.search_text_max_length), new TextLengthFilter.FilterCallbacks.LimitReachedListener() {
                    @Override
                    public void onLimitReached() {
                        showErrorPopup();
                    }
                });
        searchTextView.setFilters(filter);

        searchView.setHintText(getString(R.string.search_title));
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        if (errorToast != null) {
            errorToast.cancel();
        }
        // Making the view unfocusable as well as clearing focus keeps it from taking focus back
        // after the keyboard closes.
        searchView.setFocusable(false);
        searchView.clearFocus();
    }

    @Override
    public void onBackPressed() {
        // In search mode, Back returns to suggestion mode: it hides the results, clears the header
        // and the query without submitting, and shows the suggestion list. Otherwise it pops the
        // fragment back stack, finishing only when there is nothing to pop.
        if (searchLayout.isShown()) {
            isSuggestedMode = true;
            searchLayout.setVisibility(View.GONE);
            customActionBar.setVisibility(View.VISIBLE);

            foundContent.setVisibility(View.GONE);
            updateStatus(Status.FOUND);
            searchMain.setVisibility(View.VISIBLE);
            searchView.setQuery(null, false);

        } else if (!fragmentManager.popBackStackImmediate()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggested_user);

        // ActionBar
        setupActionBar();

        // The activity always starts in suggestion mode; restored state may switch it below.
        isSuggestedMode = true;

        final ImageButton searchButton = ((ImageButton) getSupportActionBar()
                .getCustomView().findViewById(R.id.search_friends));
        if (searchButton != null) {
            searchButton.setOnClickListener(searchClickListener);
            searchButton.setOnLongClickListener(tooltipListener);
            Utility.applyButtonStyle((Activity) this, (View) searchButton);

            Drawable searchIcon = searchButton.getDrawable();
            if (searchIcon != null) {
                searchIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.penup_primary_dark),
                        PorterDuff.Mode.MULTIPLY);
                searchButton.setImageDrawable(searchIcon);
            }
        }

        // This listener stays registered, so the background is reapplied on every layout pass
        // while isGraceEnabled returns true.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isGraceEnabled(getApplicationContext())) {
                    searchButton.setBackgroundResource(R.drawable.show_btn_background_in_action_bar_for_grace);
                }
            }
        });

        header = findViewById(R.id.header);

        searchView = (WinsetSearch) findViewById(R.id.custom_search);

        // Waits until both the search view and its edit frame have a width, then collapses the
        // field once and removes itself. editFrame is assigned by setupSearchView later in
        // onCreate, before the first layout.
        searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if ((searchView != null) && (searchView.getWidth() != 0)) {
                    if ((editFrame != null) && (editFrame.getWidth() != 0)) {
                        updateSearchWidth(View.GONE);
                        searchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        searchView.setOnQueryTextListener(queryTextListener);
        searchLayout = (RelativeLayout) findViewById(R.id.search_lay);
        searchMain = (FrameLayout) findViewById(R.id.search_main);
        foundContent = (FrameLayout) findViewById(R.id.found_content);

        SearchManager sManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Connects the search view to this activity's searchable configuration, but only when the
        // search service is available.
        if (sManager != null) {
            searchView.setSearchableInfo(sManager
                    .getSearchableInfo(getComponentName()));
        }

        setupSearchView();
        searchView.setOnCloseListener(closeListener);

        if (this.pendingQueryListener != null) {
            this.searchView.setOnQueryTextListener(pendingQueryListener);
            this.pendingQueryListener = null;
        }

        customActionBar = ((RelativeLayout) findViewById(R.id.custom_actionbar));

        // Reuses a suggestion fragment that already exists after recreation; otherwise it makes a
        // new one with "IsAll" set to true.
        SuggestedUserListFragment searchMainFragment = (SuggestedUserListFragment) fragmentManager
                .findFragmentById(R.id.search_main);
        if (searchMainFragment == null) {
            searchMainFragment = new SuggestedUserListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("IsAll", true);

            searchMainFragment.setArguments(bundle);
        }
        fragmentManager.beginTransaction()
                .replace(R.id.search_main, searchMainFragment).commit();

        // A fresh result fragment is made on every create; it gets a controller from any restored
        // submit below before it is attached to found_content at the end of onCreate.
        resultFragment = new SearchResultFragment();
        setQueryTextListener(queryTextListener);

        // When "IsActionBar" was saved as false, search mode was active. The search UI is
        // reopened, which clears the text, and the saved query is submitted again.
        if (savedInstanceState != null && !savedInstanceState.getBoolean("IsActionBar")) {
            searchClickListener.onClick(searchButton);

            String searchQuery = savedInstanceState.getString("searchQuery");
            queryTextListener
                    .onQueryTextSubmit(searchQuery);
        }

        registerArtistObserver();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.found_content, resultFragment);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer added in onCreate so it no longer calls into this activity.
        PenUpApp
                .getInstance().getObserverManager().removeObserver(artistObserver);

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so getIntent returns it, then handles any search it carries.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both values are read back in onCreate to restore search mode and resubmit the query.
        outState.putString("searchQuery", searchView.getQuery().toString());
        outState.putBoolean("IsActionBar", isSuggestedMode);
    }
}
