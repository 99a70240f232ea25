/*
 * Displays one collection's artworks and lets its owner rename it or open an editor. In onCreate,
 * the collection is read from the intent extras, a CollectionArtworkController is built for its
 * id, and an ArtworkRecyclerFragment is hosted. Every server reply comes back to onRequestSuccess,
 * which branches on the integer token passed with each request: 0 artwork list, 1 collection
 * detail, 2 delete, 3 the artist's collection pages, 5 rename. Failures show an error dialog whose
 * retry reissues the request matching that token through finishListener. Observers registered in
 * onCreate are removed in onDestroy, together with both controllers' listeners.
 */
package com.sec.penup.ui.collection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtistCollectionController;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CollectionArtworkController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.CollectionDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.common.BaseActivity;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.dialog.RenameCollectionDialogFragment;
import com.sec.penup.winset.WinsetDialogFragment;

import java.util.ArrayList;

import listener.ActivityResultListener;

import login.LoginChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionActivity extends BaseActivity implements BaseController.RequestListener {
	public static final String TAG = CollectionActivity.class.getCanonicalName();

	/**
	 * Paged list of the artist's collections, used only to find where this collection sits in that
	 * list (token 3).
	 */
	public ArtistCollectionController artworksController;
	/**
	 * Created by createCollectionController, from onCreate or onResume, once collection is known.
	 * Set to null in onDestroy.
	 */
	public CollectionArtworkController collectionController;

	public CollectionItem collection;
	public String collectionName;
	/**
	 * Read from the intent with a default of 0. A non-zero value is sent on to the editor minus
	 * one, and every successful response returns it in the result intent.
	 */
	public int collectionPosition;
	/**
	 * Set to -1 when the position is 0, then overwritten once the token-3 search finds this
	 * collection.
	 */
	public int listIndex;
	public String artistId;
	public String collectionId;
	/** holds its onResume state */
	public boolean isResumed = true;
	public boolean isOwner;

	public ArtworkRecyclerFragment artworkFragment;
	public TextView followersText;

	/**
	 * Cancelling the error dialog closes the activity. Retrying reissues work by request code: 0
	 * refetches detail, 2 deletes again, 5 resends the stored name. Codes 1 and 3 do nothing on
	 * retry.
	 */
	public final ActivityResultListener finishListener = new ActivityResultListener() {

		@Override
		public void onCancel(int requestCode, Intent data) {
			finish();
		}

		@Override
		public void onResult(int requestCode, Intent data) {
			switch (requestCode) {
				case 0:
					requestArtworks();
					break;
				case 2:
					requestFollowers();
					break;
				case 5:
					collectionController.updateCollectionName(5, collectionName);
					break;
				default:
					break;
			}
		}
	};

	public final CollectionDataObserver collectionObserver = new CollectionDataObserver() {

		@Override
		public void onCollectionCreator() {
		}

		@Override
		public void onCollectionDelete() {
		}

		@Override
		public void onCollectionRefresh() {
			PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onCollectionRefresh > called");

			// Refetches the collection detail and gives the fragment a new artwork-list loader
			// before reloading it.
			requestArtworks();

			if (artworkFragment != null) {
				artworkFragment.setLoader(collectionController.getArtworkListWithFlag(0, false));
				artworkFragment.loadData();
			}
		}
	};

	public final ArtistBlockObserver artistBlockObserver = new ArtistBlockObserver() {
		@Override
		public void onArtistUpdated(ArtistItem artistItem, boolean isBlockMode) {
			if (artistItem == null) {
				return;
			}

			// Closes the screen only when the blocked artist is the owner of this collection.
			if (isBlockMode && artistItem.getId().equals(artistId)) {
				CollectionActivity.this.finish();
			}
		}
	};

	public final RenameCollectionDialogFragment.OnRenameListener renameObserver = new RenameCollectionDialogFragment.OnRenameListener() {

		@Override
		public void onRename(CollectionItem collection, String newTitle) {
			// Ignores renames of any other collection. The new name is stored first so that a
			// code-5 retry resends it.
			if (collection.getId().equals(CollectionActivity.this.collection.getId())) {
				showProgressDialog(true);
				collectionName = newTitle;
				collectionController.updateCollectionName(5, collectionName);
				PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onCollectionNameChanged > called, Collection Name changed to -> " + collectionName);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		// The order matters here. Extras come first because the next steps read collection,
		// artistId and collectionPosition. The followers view must exist before
		// setupArtworkFragment, which may reach applyCollection. The controller must exist before
		// showArtworkFragment, which does nothing without one.
		readIntentExtras();
		findFollowersText();
		initCollectionInfo();
		setupToolbar();
		createCollectionController();
		setupArtworkFragment(savedInstanceState);
		registerObservers();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.my_collection, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ObservableManager.getInstance().getDataObserverAdapter().removeObserver(collectionObserver);
		ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artistBlockObserver);
		if (collectionController != null) {
			collectionController.setRequestListener(null);
			collectionController.clearRequestTask();
			collectionController = null;
		}
		if (artworksController != null) {
			artworksController.setRequestListener(null);
			artworksController.clearRequestTask();
			artworksController = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// When logged out, this shows the login prompt and leaves the item to the base class.
		if (!isNetworkAvailable()) {
			return super.onOptionsItemSelected(item);
		}

		switch (item.getItemId()) {
			case R.id.edit:
				Intent intent = new Intent(this, CollectionEditorActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("collectionItemInfo", collection);
				intent.putExtra("collection", bundle);
				// Examples: position 3 is sent as 2. Position 0 with listIndex found at 4 is sent
				// as 4. Position 0 with listIndex still -1 is sent as 0.
				if (collectionPosition == 0) {
					if (listIndex >= 0) {
						intent.putExtra("collection_position", listIndex);
					} else {
						intent.putExtra("collection_position", collectionPosition);
					}
				} else {
					intent.putExtra("collection_position", collectionPosition - 1);
				}
				startActivity(intent);
				break;
			case R.id.rename:
				if (collection != null) {
					showRenameDialog(collection);
				} else {
					PLog.logError(TAG, PLog.LogCategory.COMMON, "mCollection is null");
				}
				break;
			default:
				return super.onOptionsItemSelected(item);
		}

		// Handled items still go through the base class, and its return value is used.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem editMenu = menu.findItem(R.id.edit);
		MenuItem renameMenu = menu.findItem(R.id.rename);
		// Non-owners never see edit or rename. Owners see edit only while the artwork adapter is
		// not loading. isOwner is set in applyCollection, which then calls invalidateOptionsMenu.
		if (!isOwner) {
			if (editMenu != null) {
				editMenu.setVisible(false);
			}
			if (renameMenu != null) {
				renameMenu.setVisible(false);
			}
		} else {
			if (editMenu != null) {
				editMenu.setVisible(!artworkFragment.getArtworkAdapter().isLoading());
			}
			if (renameMenu != null) {
				renameMenu.setVisible(true);
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Builds the controller when onCreate could not, as when collection was set only by
		// restoreCollection, which runs after createCollectionController. Does nothing if a
		// controller already exists.
		createCollectionController();
	}

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();
		isResumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		isResumed = false;

		outState.putParcelable("collection", collection);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Error dialogs are suppressed from here until onResumeFragments runs. Only request code
		// 3003 is forwarded to the artwork fragment.
		isResumed = false;
		if (requestCode == 3003) {
			if (artworkFragment != null) {
				artworkFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * method to handle request error
	 *
	 * @param requestCode The request code
	 * @param id          The id of target to request
	 * @param error       The error code
	 * @param msg         The message
	 */
	@Override
	public void onRequestFailure(int requestCode, Object id, BaseController.Error error, String msg) {
		// Passing the request code lets finishListener retry the matching request.
		showErrorDialog(Enums.ERROR_TYPE.DATA_LOAD_FAIL, requestCode, finishListener);
	}

	@Override
	public void onRequestSuccess(int requestCode, Object id, Url url, Response result) {
		// check activity destroyed
		if (isDestroyed()) {
			return;
		}

		// This code ends the screen with RESULT_OK and an empty intent for any token. The
		// collection_position result below is skipped.
		if (result.getCode().equals("SCOM_4003")) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			return;
		}

		switch (requestCode) {
			case 1:
				try {
					JSONObject json = result.getResult();
					// A detail response without a body closes the screen.
					if (json == null) {
						finish();
						return;
					}
					applyCollection(new CollectionItem(json));
				} catch (JSONException e) {
					PLog.logError(TAG, PLog.LogCategory.NETWORK, e.getMessage());
					onRequestFailure(requestCode, id, BaseController.Error.INVALID_RESPONSE, null);
				}
				break;
			case 2:
				// After a delete, observers are notified about the artist, each loaded artwork, an
				// artwork refresh, and a collection change and deletion. Then the screen closes.
				ObservableManager.getInstance().getDataObserverAdapter().getArtistDataObservable().notifyArtistUpdated(artistId);
				ArrayList list = artworkFragment.getArtworkList();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); ++i) {
						ObservableManager.getInstance().getDataObserverAdapter().getArtworkDataObservable()
								.notifyArtworkUpdated((ArtworkItem) list.get(i));
					}
				}
				ObservableManager.getInstance().getDataObserverAdapter().getArtworkDataObservable().notifyRefresh();
				ObservableManager.getInstance().getDataObserverAdapter().getCollectionDataObservable().notifyCollectionChanged();
				ObservableManager.getInstance().getDataObserverAdapter().getCollectionDataObservable().notifyCollectionDeleted();
				showProgressDialog(false);
				finish();
				break;
			case 3:
				// Each page is searched for collectionId, and listIndex takes the matching index i
				// in the returned list. When there is no match and more pages remain, the next
				// page is requested; it returns here with token 3, so the search continues until a
				// match or the last page.
				ArrayList<Parcelable> jsonArray = artworksController.getList(url, result);
				if (jsonArray == null) {
					return;
				}
				boolean isCollectionExist = false;
				for (int i = 0; i < jsonArray.size(); i++) {
					CollectionItem item = (CollectionItem) jsonArray.get(i);
					if (collectionId.equals(item.getId())) {
						listIndex = i;
						isCollectionExist = true;
						break;
					}
				}
				if (!isCollectionExist && artworksController.hasNext()) {
					artworksController.next();
				}
				break;
			case 5:
				showProgressDialog(false);
				// After a rename, the title shows the new name and collection observers are told
				// of the change.
				if (collectionName != null) {
					ActionBar actionBar = getSupportActionBar();
					if (actionBar != null) {
						actionBar.D(collectionName);
					}
					ObservableManager.getInstance().getDataObserverAdapter().getCollectionDataObservable().notifyCollectionChanged();
				}
				break;
			case 0:
				showProgressDialog(false);
				break;
			default:
				break;
		}

		// Reached by every success that did not return early, including tokens with no case above.
		Intent intent = new Intent();
		intent.putExtra("collection_position", collectionPosition);
		setResult(RESULT_OK, intent);
	}

	/**
	 * Checks only the login state; no network test is done here.
	 */
	public final boolean isNetworkAvailable() {
		if (!LoginChecker.isLoggedIn()) {
			LoginChecker.showLoginRequired();
			return false;
		}
		return true;
	}

	public final void showArtworkFragment() {
		// The fragment is reused if it already exists. The detail request with token 1 later fills
		// the title and count through applyCollection.
		if (artworkFragment == null) {
			artworkFragment = new ArtworkRecyclerFragment();
		}
		if (collectionController != null) {
			artworkFragment.setLoader(collectionController.getArtworkList(0));
			artworkFragment.setAppBarEnabled(true);
			getSupportFragmentManager().beginTransaction().p(R.id.fragment, artworkFragment).i();

			collectionController.requestCollectionDetail(1);
		}
	}

	/**
	 * The dialog is tagged with CLASS_NAME so that readIntentExtras can find it after recreation.
	 */
	public void showRenameDialog(final CollectionItem mCollection) {
		RenameCollectionDialogFragment fragment = RenameCollectionDialogFragment.newInstance(mCollection);
		fragment.setOnRenameListener(renameObserver);
		fragment.show(getSupportFragmentManager(), RenameCollectionDialogFragment.CLASS_NAME);
	}


	/**
	 * Show error dialog
	 * @param errorType   dialog error type
	 * @param requestType error occurred request type
	 * @param listener    activity result listener
	 */
	public final void showErrorDialog(final Enums.ERROR_TYPE errorType, final int requestType, final ActivityResultListener listener) {
		// Skipped while the activity is not resumed, such as after its state has been saved.
		if (!isResumed) {
			return;
		}

		WinsetDialogFragment dialogFragment = ErrorDialog.newInstance(errorType, requestType, listener);
		WinsetDialogFragment.show(this, dialogFragment);
	}

	public final void applyCollection(CollectionItem collection) {
		this.collection = collection;
		// isOwner is assigned only when a creator exists; otherwise it keeps its earlier value.
		// The menu is rebuilt only when ownership turns out true.
		if (this.collection.getCreator() != null
				&& (isOwner = getSession().isCurrentUser(
				this.collection.getCreator().getId()))) {
			invalidateOptionsMenu();
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.D(this.collection.getName());
		}
		int artworkCount = this.collection.getArtworkCount();
		// A count of exactly 1 uses the singular string. Any other count, such as 0 or 5, is
		// formatted into the plural string.
		String followers = artworkCount == 1 ? getString(R.string.collection_info_one_artwork)
				: String.format(getResources().getString(R.string.collection_info_plural_artworks), artworkCount);
		followersText.setText(followers);
		showProgressDialog(false);
	}

	public final void requestArtworks() {
		showProgressDialog(true);
		// Fetches the collection detail, not artworks. The response reaches applyCollection
		// through token 1.
		collectionController.requestCollectionDetail(1);
	}

	public final void requestFollowers() {
		showProgressDialog(true);
		// Deletes the collection. On success, token 2 notifies observers and closes the screen.
		collectionController.deleteCollection(2);
	}

	public final void readIntentExtras() {
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("collection");
		if (bundle != null) {
			// Without this class loader, the CollectionItem parcelable in the bundle could not be
			// unmarshalled.
			bundle.setClassLoader(CollectionItem.class.getClassLoader());
			collection = bundle.getParcelable("collectionItemInfo");
		} else {
			collection = null;
			PLog.logError(TAG, PLog.LogCategory.COMMON, "collection is null !!!");
		}
		collectionPosition = intent.getIntExtra("collection_position", 0);
		artistId = intent.getStringExtra("collection_artist");
		// Reconnects a rename dialog left over from before recreation to this instance's
		// renameObserver.
		RenameCollectionDialogFragment fragment =
				(RenameCollectionDialogFragment) getSupportFragmentManager().findFragmentByTag(RenameCollectionDialogFragment.CLASS_NAME);
		if (fragment != null) {
			fragment.setOnRenameListener(renameObserver);
		}
	}

	public final void setupArtworkFragment(Bundle savedInstanceState) {
		// A restored fragment that still has a view is kept, and the collection is taken from
		// saved state. Otherwise a new fragment is set up.
		if (isArtworkFragmentRestored()) {
			restoreCollection(savedInstanceState);
		} else {
			showArtworkFragment();
		}
	}

	public final void initCollectionInfo() {
		// Only position 0 searches the artist's collections. When the intent gave no artist id,
		// the creator's id is used, and the search runs only if an artist id is found.
		if (collectionPosition == 0 && collection != null) {
			listIndex = -1;
			if (artistId == null) {
				PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onCreate > mArtistId is null");
				if (collection.getCreator() != null) {
					artistId = collection.getCreator().getId();
				}
			}
			collectionId = collection.getId();
			if (artistId != null) {
				loadArtworkList();
			}
		}
	}

	public final void findFollowersText() {
		followersText = (TextView) findViewById(R.id.title_followers);
	}

	public final void createCollectionController() {
		if (collection != null && collectionController == null) {
			collectionController = new CollectionArtworkController(this, collection.getId());
			collectionController.setRequestListener(this);
		}
	}

	public final void registerObservers() {
		ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistBlockObserver);
		ObservableManager.getInstance().getDataObserverAdapter().addObserver(collectionObserver);
	}

	public final void loadArtworkList() {
		ArtistController artworkController = new ArtistController(this, artistId);
		artworkController.setRequestListener(this);
		artworksController = artworkController.createStoryList(20);
		// Token 3 marks these responses apart from the collection controller's tokens in
		// onRequestSuccess.
		artworksController.setToken(3);
		artworksController.setRequestListener(this);
		artworksController.request();
	}

	public final boolean isArtworkFragmentRestored() {
		// As a side effect, this also assigns artworkFragment.
		artworkFragment = (ArtworkRecyclerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
		return artworkFragment != null && artworkFragment.getView() != null;
	}

	public final void restoreCollection(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// With saved state, the saved collection is applied to the title and count. Without
			// saved state, the collection is read straight from the intent extra.
			collection = savedInstanceState.getParcelable("collection");
			if (collection != null) {
				applyCollection(collection);
			}
		} else {
			collection = getIntent().getParcelableExtra("collection");
		}
	}

	@Override
	public void setupToolbar() {
		super.setupToolbar();
		ActionBar actionBar = getSupportActionBar();
		// The title is set here only when the collection is already known. applyCollection updates
		// it again once detail arrives.
		if (actionBar != null && collection != null) {
			actionBar.x(true);
			actionBar.D(collection.getName());
		}
	}
}
