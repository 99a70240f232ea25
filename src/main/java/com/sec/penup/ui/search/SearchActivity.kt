/*
 * Runs the search screen by wiring one SearchScreenController to its helpers: a layout holder, a
 * main controller, a search bar delegate and a toolbar holder. onCreate builds these helpers in a
 * fixed order, then sets up spelling correction, the initial fragment, the search view and its
 * enter transition, and restores any saved text and results. onDestroy unregisters their listeners
 * and sets them back to null. Back presses, activity results, new search intents and configuration
 * changes all go through searchController. The controller's uiState is shared, and mainTabPosition
 * and lastSearchText are accessed under the controller's lock.
 */
package com.sec.penup.ui.search

import app.web.SignInManager
import app.analytics.AnalyticsTracker
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.node.SearchScreenController
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.model.SearchToolbarHolder
import search.welnetix.SearchWelnetixController
import com.google.gson.Gson
import com.samsung.android.sdk.bixby.BixbyApi
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.MaxLengthInputFilter
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.databinding.ActivitySearchBinding
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.ui.notice.FunctionObserver
import com.sec.penup.ui.home.HomeListenerAdapter
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.ui.main.DispatchingClickListener
import com.sec.penup.ui.search.constants.SearchAreaType
import com.sec.penup.ui.search.interfaces.SearchGetter
import com.sec.penup.ui.search.initial.MultiTargetHandler
import com.sec.penup.ui.search.initial.SearchHistoryFragment
import com.sec.penup.ui.search.initial.SearchInitialFragment
import com.sec.penup.ui.search.result.SearchTabsFragment
import com.sec.penup.ui.search.spelling.SpellingViewModel
import com.sec.penup.ui.search.suggestion.SearchSuggestionViewModel
import com.sec.penup.ui.timelapseoptions.DispatchingFunction
import colorscheme.FeatureFlags
import app.dispatch3.MultiActionRunnable
import app.search.ui.ContainerInfo
import app.search.ui.SearchViewUpdater
import searchbar.SearchBarClickListener
import app.search.ui.SearchBarDelegate
import app.search.ui.SearchMenuListener
import app.search.ui.SearchBarTransition
import searchbar.SearchEditorActionListener
import app.search.ui.InteropLayoutHolder
import searchmain.SearchMainController
import searchstate.SearchUiState

/**
 * Implements SearchGetter. getKeyword reports the trimmed search field text, and isArtworkDetail
 * reports whether the screen is loading or its search bar transition is set to animate.
 */
class SearchActivity : BaseActivity(), SearchGetter {
    /**
     * Assigned in onCreate. getKeyword and onSaveInstanceState read it, so calling either before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySearchBinding

    /**
     * The text in the search field, trimmed.
     */
    override fun getKeyword(): String = binding.searchView.query.toString().trim()
    /**
     * Created with the activity itself. Its helper fields are filled in onCreate and nulled in
     * onDestroy, so every use reaches them through nullable casts. The object also serves as the
     * lock for uiState fields.
     */
    val searchController: SearchScreenController = SearchScreenController(this)
    /**
     * Created at the end of onCreate and nulled in onDestroy. onPause and onResume do nothing with
     * it while it is null.
     */
    var welnetixHandler: SearchWelnetixController? = null
    /**
     * Built once per activity instance and handed to SearchWelnetixController in onCreate.
     */
    val backCallback = MultiTargetHandler(this, 9)

    /**
     * Loading wins first. Otherwise the result follows the transition: when not loading and no
     * transition exists, the result is false; when a transition exists with shouldAnimate set, it
     * is true.
     */
    override fun isArtworkDetail(): Boolean {
        val uiState = searchController.uiState as SearchUiState
        if (uiState.isLoading) {
            return true
        }
        val l = (searchController.searchBar as SearchBarDelegate?)?.transition
        return l != null && l.shouldAnimate
    }

    /**
     * Handles three cases in order. If results are shown, it returns to the initial screen. Else,
     * if an animating transition exists and the back stack is empty, it plays the exit animation
     * once. Otherwise it defers to the base behaviour.
     */
    override fun handleBackNavigation() {
        val s = searchController
        if (s.showsResults() == true) {
            s.showInitial()
            return
        }

        val l = (s.searchBar as SearchBarDelegate?)?.transition
        // When fragments are on the back stack, this branch is skipped and super handles the
        // press, even if the transition could animate.
        if (l != null && l.shouldAnimate && supportFragmentManager.backStackEntryCount == 0) {
            val l2 = (s.searchBar as SearchBarDelegate?)?.transition
            // focusRequested works as a one-shot flag. A second back press during the exit
            // animation reaches only the return below.
            if (l2 != null && !l2.focusRequested) {
                l2.focusRequested = true
                val target = l2.rootView
                // If there is no root view, or the enter animation has not started yet, the
                // activity finishes at once without an exit animation, and pendingEnter is cleared
                // first.
                if (target == null || l2.pendingEnter) {
                    l2.pendingEnter = false
                    l2.activity.finish()
                    return
                }
                // Stops any running animator so the exit animation starts from the views' current
                // state.
                l2.animator?.cancel()
                // Clipping is lifted again on every container saved in clipStates during onCreate,
                // so the animated view can draw outside its parents while shrinking.
                l2.clipStates.forEach { state ->
                    val vg = state.container
                    vg.clipChildren = false
                    vg.clipToPadding = false
                }
                // The start bounds are the target's current frame in its parent's coordinates, and
                // the end bounds come from computeLocalBounds.
                val targetRect = Rect(target.left, target.top, target.right, target.bottom)
                val bounds = l2.computeLocalBounds(target)
                l2.startAnimation(
                    rootViewGroup = target,
                    isEnter = false,
                    startBounds = targetRect,
                    endBounds = bounds,
                )
            }
            // Returns even when focusRequested was already set, so super is never reached while
            // the exit animation owns the back press.
            return
        }

        super.handleBackNavigation()
    }

    override fun finish() {
        // Passing 0 as the enter animation means the screen being returned to gets no enter
        // animation, while this one fades out.
        super.finish()
        overridePendingTransition(0, R.anim.search_fade_out)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Results are dispatched by request code, and any other code is ignored after super runs.
        super.onActivityResult(requestCode, resultCode, data)
        val s = searchController
        when (requestCode) {
            3003 -> {
                val fragment =
                    (s.mainController as SearchMainController?)
                        ?.fragmentManager()
                        ?.findFragmentByTag("search_result_fragment") as? SearchTabsFragment
                // The result reaches the results fragment only when the fragment tagged
                // search_result_fragment exists and is added. Otherwise it is dropped.
                if (fragment?.isAdded == true) {
                    fragment.onActivityResult(requestCode, resultCode, data)
                }
            }
            6301 -> {
                // Runs only while the feature flag is off. The history preference is overwritten
                // with Gson's JSON for an empty list, "[]", and the nested history fragment is
                // then asked to update its visibility. If either fragment is missing, only the
                // preference is cleared.
                if (!FeatureFlags.isEnabled()) {
                    val editor = PreferenceRegistry.searchHistoryPreferences
                    editor.putString("key_search_history", Gson().toJson(emptyList<String>()))
                    val controller = s.mainController as SearchMainController?
                    val initialFragment = controller?.fragmentManager()?.findFragmentById(R.id.search_main) as? SearchInitialFragment
                    val historyFragment = initialFragment?.childFragmentManager?.findFragmentById(R.id.history_fragment) as? SearchHistoryFragment
                    historyFragment?.updateVisibility()
                }
            }
        }
    }

    /**
     * The order matters. The binding must exist before setContentView, and every helper must be on
     * searchController before the setup blocks below read it back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupToolbar runs before supportActionBar is read, so the action bar exists for the up
        // button and the empty title.
        super.setupToolbar()
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        ab?.setTitle("")

        // Without account info the index moves up by one. For example, an extra of 2 with no
        // account stores 3.
        var tabIdx = intent.getIntExtra(
            "EXTRA_MAIN_TAB_POSITION",
            Enums.MainTabItems.HOME.ordinal,
        )
        if (!SignInManager.getInstance(this).hasAccountInfo()) {
            tabIdx++
        }
        // mainTabPosition and lastSearchText are read and written under the lock on searchController,
        // the same lock that onSaveInstanceState uses.
        synchronized(searchController) {
            (searchController.uiState as SearchUiState).mainTabPosition = tabIdx
        }

        // The helpers are built in this order: layout holder, main controller, search bar, toolbar
        // holder. Each one takes its listener from a field already on searchController.
        searchController.layoutHolder =
            InteropLayoutHolder(this, binding)
                .also { it.belteVanListener = searchController.belteVanListener }
        searchController.mainController = SearchMainController(this, binding).also {
            // Uses a nullable cast, so a non-null initialHandler of any other type throws
            // ClassCastException here.
            it.initialListener = searchController.initialHandler as MultiTargetHandler?
            it.scrollListener = app.search.ui.ScrollListener(scroll.ScrollHolder().apply { target = searchController.initialHandler })
        }
        searchController.searchBar = SearchBarDelegate(this, binding).also { it.mainScreen = searchController.mainScreen as DataObserverAdapter? }
        val toolbarHolder = SearchToolbarHolder(this, binding)
        searchController.toolbarHolder = toolbarHolder
        val delegateHolder = searchController.delegateHolder as DelegateHolder?
        toolbarHolder.delegate = delegateHolder

        // Inset animation callbacks are registered only on API 30 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsFunction = DispatchingFunction(toolbarHolder, 17)
            // While the IME animates, the search bar's layout follows each step of the insets.
            val insetsListener = object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>,
                ): WindowInsetsCompat {
                    insetsFunction.invoke(insets)
                    // Insets are returned unchanged, so later listeners see the same values.
                    return insets
                }
            }
            // On API 30 and above, searchController.delegateHolder must be set before onCreate, or the !! throws.
            // These inset listeners are removed again in onDestroy.
            val interop = (delegateHolder!!.target as SearchScreenController).layoutHolder as InteropLayoutHolder?
            if (interop != null) {
                val b1 = interop.binding
                // The floating bottom layout gets the animation callback, and the app bar's root
                // view gets the apply-insets listener. Both feed the same insetsFunction.
                ViewCompat.setWindowInsetsAnimationCallback(b1.floatingBottomLayout, insetsListener)
                ViewCompat.setOnApplyWindowInsetsListener(b1.appBarLayout.rootView, HomeListenerAdapter(insetsFunction, 29))
            }
        }

        val sm =
            getSystemService(Context.SEARCH_SERVICE) as? SearchManager
        val s = searchController
        val isFirstCreate = savedInstanceState == null
        val searchableInfo = sm?.getSearchableInfo(componentName)
        // restricted decides below whether suggestions are set up at all. The cast throws if
        // getSignInState returns anything other than a SignInManager.
        val restricted = (getSignInState() as SignInManager).isChild()

        (s.layoutHolder as InteropLayoutHolder?)?.let { interop ->
            interop.binding.searchMain.post(SearchViewUpdater(interop, 0))
        }
        (s.layoutHolder as InteropLayoutHolder?)?.let { interop ->
            val activity = interop.activity
            // ViewModelProvider scoped to the activity returns the same view model after a
            // configuration change recreates the activity.
            val spellingViewModel = ViewModelProvider(activity)[SpellingViewModel::class.java]
            interop.spellingViewModel = spellingViewModel
            spellingViewModel.results.let { result ->
                val function = DispatchingFunction(interop, 15)
                result.observe(activity, FunctionObserver<Any?>(function))
            }
            interop.binding.spellingCorrection.setOnClickListener(DispatchingClickListener(interop, 15))
        }

        (s.mainController as SearchMainController?)?.let { controller ->
            val current = controller.fragmentManager().findFragmentById(R.id.search_main)
            // Picks the initial fragment. On a first start, with an empty container, a new one is
            // added under a tag. After recreation the one restored by the fragment manager is
            // reused. The result is null when another fragment fills the container, and then no
            // listener is attached.
            val initialFragment: SearchInitialFragment?
            if (current == null) {
                initialFragment = SearchInitialFragment()
                val fragmentManager = controller.fragmentManager()
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.search_main, initialFragment, "search_initial_fragment")
                transaction.commit()
            } else if (current is SearchInitialFragment) {
                initialFragment = current
            } else {
                initialFragment = null
            }
            val listener = controller.initialListener as MultiTargetHandler?
            if (listener != null && initialFragment != null) {
                initialFragment.setListener(listener)
            }
            controller.setMainType(SearchAreaType.INITIAL_FRAGMENT)
            (controller.binding as ActivitySearchBinding).searchMain.post(MultiActionRunnable(controller, 15))
        }

        (s.searchBar as SearchBarDelegate?)?.let { delegate ->
            val activity = delegate.activity
            val b1 = delegate.binding
            // isFirstCreate is passed so the transition can tell a fresh start from a recreation.
            val transition = SearchBarTransition(activity, b1, isFirstCreate)
            val root = b1.root
            val searchView = b1.searchView
            delegate.transition = transition
            // The view is expanded and then unfocused. Focus is requested again only on a first
            // start with no animating transition, so restoration and the enter animation do not
            // grab focus.
            searchView.setIconified(false)
            searchView.clearFocus()
            if (isFirstCreate) {
                val current = delegate.transition
                if (current == null || !current.shouldAnimate) {
                    searchView.requestFocus()
                }
            }
            delegate.searchPlate?.foreground = root.context.getDrawable(R.drawable.search_bar_outline_stroke_bg)
            if (searchableInfo != null) {
                searchView.setSearchableInfo(searchableInfo)
            }
            // The voice button is forced visible. It and the close button get
            // SearchBarClickListener variants 1 and 0.
            searchView.findViewById<View>(R.id.search_voice_btn)?.visibility = View.VISIBLE
            delegate.updateWidth()
            val voiceClickListener = SearchBarClickListener(delegate, 1)
            searchView.findViewById<View>(R.id.search_voice_btn)?.setOnClickListener(voiceClickListener)
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting searches for the text; typing asks for suggestions of the new text.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Returning true marks the submit as handled, so SearchView does not start its
                    // own search intent.
                    s.search(query, false, FeatureFlags.isEnabled())
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    delegate.queryText = newText
                    // queryText is always updated, but null or empty text sends no suggestion
                    // query.
                    if (!newText.isNullOrEmpty()) {
                        delegate.suggestionAdapter?.query(newText)
                    }
                    return true
                }
            })
            searchView.findViewById<View>(R.id.search_close_btn)?.setOnClickListener(SearchBarClickListener(delegate, 0))
            val autoCompleteView = searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text)
            // Replaces any existing filters with a single MaxLengthInputFilter. Its limit comes
            // from resources, and it calls onMaxLength when the limit is hit.
            val maxLength = root.context.resources.getInteger(R.integer.search_text_max_length)
            val onMaxLength = DataObserverAdapter(delegate, 21)
            autoCompleteView.filters = arrayOf<InputFilter>(MaxLengthInputFilter(autoCompleteView, maxLength, onMaxLength))
            autoCompleteView.setOnEditorActionListener(SearchEditorActionListener(delegate))
            // The dropdown is recomputed on every layout pass of the text field.
            autoCompleteView.viewTreeObserver.addOnGlobalLayoutListener { delegate.updateDropDown() }
            autoCompleteView.setDropDownBackgroundResource(R.drawable.search_suggestion_list_background)
            // With a threshold of 1, suggestions can drop down after a single typed character.
            autoCompleteView.threshold = 1

            // The maker's SearchView turned its voice input (SVI) on here from the platform,
            // package and locale checks, in its own private fields; the androidx SearchView on the
            // class path has no voice input state, so the search voice button above is all that stays.
            searchView.findViewById<EditText>(R.id.search_src_text)?.textSize = 16.0f

            // For restricted accounts suggestionAdapter stays null, so the suggestion query in
            // onQueryTextChange does nothing.
            if (!restricted) {
                val suggestionViewModel = ViewModelProvider(activity)[SearchSuggestionViewModel::class.java]
                delegate.suggestionAdapter = suggestionViewModel
                suggestionViewModel.results.let { suggestions ->
                    val function = DispatchingFunction(delegate, 16)
                    suggestions.observe(activity, FunctionObserver<Any?>(function))
                }
            }

            // Prepares the enter animation only when the transition animates and a root view
            // exists. It marks pendingEnter and hides the content by setting alpha to 0.
            val current = delegate.transition
            if (current != null) {
                val b3 = current.binding
                val target = current.rootView
                if (current.shouldAnimate && target != null) {
                    current.pendingEnter = true
                    current.setContentAlpha(0.0f)
                    // Remember and lift clipping of every parent up to the floating bottom layout
                    val list = ArrayList<ContainerInfo>()
                    // Walks up the parents, saving each one's clip flags. The walk stops after
                    // floatingBottomLayout is added, or at the top if it is never met. For
                    // example, a target inside A, which sits inside floatingBottomLayout, yields
                    // the list [A, floatingBottomLayout].
                    var group = (target as View).parent as? ViewGroup
                    while (group != null) {
                        list.add(ContainerInfo(group, group.clipChildren, group.clipToPadding))
                        if (group === b3.floatingBottomLayout) {
                            break
                        }
                        group = group.parent as? ViewGroup
                    }
                    current.clipStates = list
                    for (state in list) {
                        val container = state.container
                        container.clipChildren = false
                        container.clipToPadding = false
                    }
                    // Layout and pre-draw listeners drive the animation, and a runnable on the
                    // transition is posted 500 ms later.
                    target.addOnLayoutChangeListener(current.layoutListener)
                    target.viewTreeObserver.addOnPreDrawListener(current.preDrawListener)
                    b3.root.postDelayed(MultiActionRunnable(current, 14), 500L)
                }
            }
        }

        (s.uiState as SearchUiState).isRefreshing = false
        // Runs after isRefreshing is reset and before the back press callback is updated, so both
        // see the finished setup.
        s.relayoutAppBar(true)
        (s.activity as SearchActivity).updateBackPressCallback()
        // Restores the text before the selection. Missing selection keys read as 0 through
        // Bundle.getInt's default.
        if (savedInstanceState != null) {
            val restored = searchController
            val searchText = savedInstanceState.getString("search_text")
            val lastSearchText = savedInstanceState.getString("last_search_text")
            val selectionStart = savedInstanceState.getInt("selection_start")
            val selectionEnd = savedInstanceState.getInt("selection_end")
            (restored.searchBar as SearchBarDelegate?)?.let { delegate ->
                val b1 = delegate.binding
                if (searchText != null) {
                    b1.searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text).setText(searchText)
                }
                b1.searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text).setSelection(selectionStart, selectionEnd)
            }
            // When results were showing, the search is run again with the saved lastSearchText,
            // which is "" if it was null at save time.
            if (restored.showsResults() == true) {
                restored.search(lastSearchText, false, FeatureFlags.isEnabled(), null)
            }
        }

        // Created last, after all views and listeners are in place.
        val enabled = backCallback
        welnetixHandler = SearchWelnetixController(enabled)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        // The menu is inflated first, so super's return value decides whether it is shown.
        return super.onCreateOptionsMenu(menu)
    }

    /** The search settings item goes to the toolbar's menu listener; the rest as on every screen. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A missing delegate sends even the settings item to super.
        val delegate = searchController.searchBar as SearchBarDelegate?
        if (item.itemId == R.id.search_settings && delegate != null) {
            return SearchMenuListener(delegate).onMenuItemClick(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // super runs first. The request counter is then reset and logged, so the logged value is
        // 0.
        super.onDestroy()
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.searchRequestCount = 0
        val category = PLog.LogCategory.COMMON
        RegistryHelpers.logWithValue(
            "clearRequestCount(), requestCount = ",
            androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.searchRequestCount,
            "androidx.compose.foundation.draganddrop.a",
            category,
        )
        // Cleared first, so onPause and onResume after this point skip it.
        welnetixHandler = null
        val s = searchController
        (s.layoutHolder as InteropLayoutHolder?)?.let { interop ->
            val binding = interop.binding
            // Disposes the spelling view model's subscriptions before dropping the reference.
            interop.spellingViewModel?.disposables?.dispose()
            interop.spellingViewModel = null
            interop.spellingListener = null
            interop.belteVanListener = null
            // Each listener is removed only if one was set, and its field is then cleared.
            interop.appBarListener?.let {
                binding.appBarLayout.removeOnOffsetChangedListener(it)
            }
            interop.appBarListener = null
            interop.tabListener?.let {
                binding.tabLayout.tabLayout?.removeOnTabSelectedListener(it)
            }
            interop.tabListener = null
            // Drops any pending hideRunnable so it cannot run after the views are gone.
            binding.toolbar.removeCallbacks(interop.hideRunnable)
            // Passing null undoes the inset registrations that onCreate made on API 30 and above.
            ViewCompat.setWindowInsetsAnimationCallback(binding.floatingBottomLayout, null)
            ViewCompat.setOnApplyWindowInsetsListener(binding.appBarLayout.rootView, null)
        }

        (s.mainController as SearchMainController?)?.let { controller ->
            controller.initialListener = null
            val nestedScrollLayout =
                (controller.binding as ActivitySearchBinding).root
                    .findViewById<NestedScrollView>(R.id.nested_scroll_layout)
            nestedScrollLayout?.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
            (controller.recyclerListener as RecyclerView.OnScrollListener?)?.let { controller.recyclerView()?.removeOnScrollListener(it) }
        }

        (s.searchBar as SearchBarDelegate?)?.let { delegate ->
            delegate.binding.searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text).setAdapter(null)
            delegate.maxLengthToast?.cancel()
            delegate.handler.removeCallbacks(delegate.showToastTask)
            delegate.handler.removeCallbacks(delegate.hideToastTask)
            // Suggestion subscriptions are disposed and the reference is set to null.
            val viewModel = delegate.suggestionAdapter
            if (viewModel != null) {
                viewModel.disposables?.dispose()
                viewModel.disposables = null
            }
            delegate.mainScreen = null
            delegate.mainScreen = null
            delegate.transition = null
        }

        (s.toolbarHolder as SearchToolbarHolder?)?.delegate = null

        // The helper fields are nulled last because every step above reads them through s.
        s.layoutHolder = null
        s.mainController = null
        s.searchBar = null
        s.toolbarHolder = null
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        (searchController.searchBar as SearchBarDelegate?)?.transition?.runEnterTransition()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only ACTION_SEARCH intents are handled.
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            val s = searchController
            // The query is shown in the field without submitting, then searched directly. The
            // extra is removed either way, so the same intent does not carry the query again.
            if (query != null) {
                (s.searchBar as SearchBarDelegate?)?.binding?.searchView?.setQuery(query, false)
                s.search(query, false, FeatureFlags.isEnabled())
            }
            intent.removeExtra(SearchManager.QUERY)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume. If the state is partially landed, a failure response is sent, and
        // the interim listener is then cleared.
        welnetixHandler?.let {
            val tag = SearchWelnetixController.TAG
            PLog.debug(tag, PLog.LogCategory.COMMON, "Welnetix listener unregistered")
            val api = it.welnetixApi
            if (api.isPartiallyLanded) {
                PLog.debug(tag, PLog.LogCategory.COMMON, "isPartiallyLanded : Rule is canceled")
                api.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE)
            }
            api.clearInterimStateListener()
        }
        (searchController.searchBar as SearchBarDelegate?)?.maxLengthToast?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Registers the interim state listener again on each resume.
        welnetixHandler?.let {
            PLog.debug(SearchWelnetixController.TAG, PLog.LogCategory.COMMON, "Welnetix listener registered")
            it.welnetixApi.setInterimStateListener(it.interimListener)
        }
        // Trimming removes leading and trailing characters up to and including a space. The
        // constant has none, so it is sent unchanged.
        AnalyticsTracker.sendScreenName(this, "com.sec.penup.ui.search.SearchActivity".trim { it <= ' ' }, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the field's text and selection. lastSearchText is read under the controller's lock
        // and stored as "" when null.
        outState.putString("search_text", binding.searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text).text.toString())
        val lastSearchText =
            synchronized(searchController) {
                (searchController.uiState as SearchUiState).lastSearchText ?: ""
            }
        outState.putString("last_search_text", lastSearchText)
        outState.putInt("selection_start", binding.searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text).selectionStart)
        outState.putInt("selection_end", binding.searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text).selectionEnd)
    }

    /**
     * wasLand is captured before any updates, so the delayed check below compares the app bar
     * position before and after the change.
     */
    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)

        val s = searchController
        // false when there is no layout holder or the app bar's y is negative. For example, a y of
        // -56 gives false and a y of 0 gives true.
        val wasLand = (s.layoutHolder as InteropLayoutHolder?)?.binding?.appBarLayout?.y.let { y -> y != null && y >= 0f }

        val controller = s.mainController as SearchMainController?
        if (controller != null) {
            val fm = controller.fragmentManager()
            // The main type is reset from whichever fragment now fills the container.
            if (fm.findFragmentById(R.id.search_main) is SearchTabsFragment) {
                controller.setMainType(SearchAreaType.TABS_FRAGMENT)
            } else {
                controller.setMainType(SearchAreaType.INITIAL_FRAGMENT)
            }
        }
        (s.searchBar as SearchBarDelegate?)?.updateWidth()
        (s.searchBar as SearchBarDelegate?)?.let { delegate ->
            val task = delegate.hideToastTask
            // The toast hide task is moved to 200 ms after the change.
            delegate.handler?.removeCallbacks(task)
            delegate.handler?.postDelayed(task, 200)
        }
        (s.searchBar as SearchBarDelegate?)?.transition?.let { l ->
            if (!l.pendingEnter && l.animator?.isRunning != true) {
                l.shouldAnimate = false
            }
        }
        (s.activity as SearchActivity).updateBackPressCallback()
        // After 100 ms, s.relayoutAppBar(true) is called only if the app bar's y has gone from absent or
        // negative to non-negative.
        Handler(Looper.getMainLooper())
            .postDelayed(
                {
                    // For example, wasLand false (y of -56) and now true (y of 0) triggers the
                    // relayout. Both true, or now false, does nothing.
                    val b1 = (s.layoutHolder as InteropLayoutHolder?)?.binding?.appBarLayout?.y.let { y -> y != null && y >= 0f }
                    if (b1 == true && b1 != wasLand) {
                        s.relayoutAppBar(true)
                    }
                },
                100,
            )
    }
}
