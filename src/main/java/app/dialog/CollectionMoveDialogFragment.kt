/*
 * Offers a single-choice list of the other collections as move targets, or hands off to a
 * new-collection name dialog when the current collection is the only one. The collection list
 * survives recreation through preferences: onSaveInstanceState writes it as JSON, and setupDialog
 * reads it back when the field is empty. onCreateDialog must run setupDialog before createBuilder,
 * because the list and the current collection feed both the choice items and showNameDialog. The
 * OK press goes to a DialogClickListener and clicks on the inflated view go to a ClickDispatcher;
 * both are built with this fragment.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.SharedUtils
import androidx.fragment.app.FragmentManager
import app.dispatch3.ActionDispatcher
import app.dialogs.ClickDispatcher
import app.dialogs.DialogClickListener
import app.util.AppUtils
import app.util3.DisplayUtils
import app.util3.PreferenceStores
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.controller.CollectionItemController
import com.sec.penup.model.CollectionItem
import com.sec.penup.ui.collection.EditorMenuListener
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import java.lang.reflect.Type

class CollectionMoveDialogFragment : WinsetDialogFragment() {

    companion object {
        const val KEY_COLLECTION_LIST_STORAGE = "collection_list"
        const val DEFAULT_HANDLE = 0
    }

    var collectionController: CollectionItemController? = null
    var currentCollection: CollectionItem? = null
    /**
     * Filled by createBuilder with every loaded collection that has a non-null id different from
     * the current one, in load order; the names list and the preselected index 0 follow this
     * order.
     */
    var otherCollections: ArrayList<CollectionItem>? = null
    /**
     * Null until the caller sets it or setupDialog restores it from preferences; if parsing fails
     * it stays null, and createBuilder then offers no items.
     */
    var collections: ArrayList<CollectionItem>? = null
    var adapter: CollectionAdapter? = null
    /**
     * Supplies the editor screen whose fragment manager and result listener showNameDialog uses;
     * when it is null, showNameDialog returns after its checks.
     */
    var editorCallback: EditorMenuListener? = null

    override fun setupDialog(savedInstanceState: Bundle?) {
        // The collection list is kept in preferences across recreation
        if (collections == null) {
            // The TypeToken keeps the generic element type, so Gson builds CollectionItem objects
            // rather than maps.
            val type: Type = object : TypeToken<ArrayList<CollectionItem>>() {}.getType()
            // Any read or parse failure is only printed, and collections then stays null.
            try {
                val json: String? =
                    PreferenceStores.bundleArrayListPrefs.getString(KEY_COLLECTION_LIST_STORAGE, "")
                collections = Gson().fromJson(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The current collection is read from the fragment arguments on every call, so it is not
        // part of the preferences round trip.
        currentCollection = arguments?.getParcelable("collection_item")
    }

    override fun createBuilder(): WinsetAlertBuilder {

        val builder: WinsetAlertBuilder = WinsetAlertBuilder(requireActivity())

        builder.setTitle(R.string.move_collection)
        builder.setView(
            activity
                ?.let { noName ->
                    val view = LayoutInflater.from(noName).inflate(
                        R.layout.alert_view_with_text,
                        DisplayUtils.getContentRoot(noName), false
                    )

                    view.setOnClickListener(viewClickListener)
                    // Called while the view is built, so the hand-off check runs each time the
                    // dialog is created.
                    showNameDialog()
                    return@let view
                })

        otherCollections = ArrayList()
        collections?.let {
            for (collectionItem in it) {
                // Example: collections with ids 1, 2 and 3 and a current id of 2 give 1 and 3. An
                // item with a null id is skipped. With no current collection, every item that has
                // an id stays.
                if (collectionItem?.id != null && collectionItem.id != currentCollection?.id) {
                    otherCollections?.add(collectionItem)
                }
            }
        }
        val otherCollectionNames: ArrayList<String?> = ArrayList()

        otherCollections?.let {
            for (item in it) {
                otherCollectionNames.add(item.name)
            }
        }

        // The first other collection is preselected, and no per-item listener is passed.
        builder.setSingleChoiceItems(
            otherCollectionNames.toTypedArray<String?>(), 0, null
        )

        builder.setPositiveButton(getString(R.string.ok), DialogClickListener(this, 4))
        // With a null listener, Cancel only dismisses, by AlertDialog's default.
        builder.setNegativeButton(getString(R.string.cancel), null)

        return builder
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stored in preferences rather than the Bundle; setupDialog reads this key back only when
        // collections is null.
        val collectionsJsonString = Gson().toJson(collections)
        PreferenceStores.bundleArrayListPrefs.putString(
            KEY_COLLECTION_LIST_STORAGE,
            collectionsJsonString
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        setupDialog(savedInstanceState)
        mAlertDialog = createBuilder().create()
        mAlertDialog.setCanceledOnTouchOutside(false)

        return mAlertDialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        SharedUtils.S0(activity, true)
    }

    // With only the current collection available, ask for a new collection name instead
    fun showNameDialog() {
        if (!isAdded) {
            return
        }

        // Continues only when exactly one collection is loaded and its id equals the current
        // collection's id. Example: a list holding only the current collection passes; two
        // collections, or a single one that differs, return here.
        if (collections == null || collections?.size != 1 || (if (currentCollection == null) "" else currentCollection!!.id) != collections?.get(
                0
            )?.id
        ) {
            return
        }

        // Without an editor screen there is no fragment manager to show the name dialog on.
        val editor = editorCallback?.editorActivity ?: return

        editor.supportFragmentManager.apply {
            // An instance of this move dialog found under that tag is dismissed and removed first,
            // so the name dialog replaces it rather than stacking on top of it.
            val oldDialog =
                findFragmentByTag("c2.s")
                        as CollectionMoveDialogFragment?
            if (oldDialog != null && oldDialog.showsDialog) {
                oldDialog.dismissAllowingStateLoss()

                val fragmentTransaction = beginTransaction()
                fragmentTransaction.remove(oldDialog)
                fragmentTransaction.commit()
            }
        }

        val newFragment =
            AppUtils.newEditCollectionNameFragment(null)
        // The listener is assigned before showing so the new name reaches the editor's
        // resultDialogListener.
        newFragment.collectionEditor = object : CollectionSelectListener {
            override fun onCollectionSelected(collectionItem: CollectionItem?) = editor.resultDialogListener.onCollectionItemSelected(collectionItem)
        }
        AppUtils.showWinsetFragment(editor, newFragment)
    }

    /**
     * The new-collection name dialog's result (ClickDispatcher kind 10): the created collection is the
     * move target, as showNameDialog forwards it.
     */
    val selectListener: CollectionSelectListener = object : CollectionSelectListener {
        override fun onCollectionSelected(collectionItem: CollectionItem?) {
            editorCallback?.editorActivity?.resultDialogListener?.onCollectionItemSelected(collectionItem)
        }
    }

    /**
     * Initialized when the fragment is constructed, so it exists before createBuilder attaches it
     * to the view.
     */
    private val viewClickListener: ClickDispatcher = ClickDispatcher(this, 10)
}
