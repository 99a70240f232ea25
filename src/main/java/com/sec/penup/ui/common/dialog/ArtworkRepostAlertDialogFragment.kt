/*
 * Shows a list of the user's collections plus a create row, and on the positive button hands the
 * chosen collection's id to collectionSelectedListener. The list comes from the collections field
 * when a caller set it, or else from JSON kept in preferences by onSaveInstanceState. The starting
 * row comes from the arguments. Both must be in place before createAlertDialogBuilder runs,
 * because the adapter is filled there. Taps on rows go through createListener, so selectedIndex
 * and the adapter's selectedPosition stay equal.
 */
package com.sec.penup.ui.common.dialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.common.tools.LogUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.CollectionItem
import com.sec.penup.winset.OnItemSelectedListener
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

/**
 * [ArtworkRepostAlertDialogFragment] is a dialog that displays the list of collection.
 */
class ArtworkRepostAlertDialogFragment : WinsetBaseAlertDialogFragment() {
    /**
     * Stays null when no activity is present at build time; the adapter is then never created.
     */
    var recyclerView: RecyclerView? = null
    var adapter: ChooserDialogAdapter? = null
    /**
     * Row order in the adapter follows this list's order, which the positive-button lookup relies
     * on.
     */
    var collections: ArrayList<CollectionItem>? = null
    /**
     * Starting highlighted row; 0 picks the first collection when no argument gives another.
     */
    var selectedIndex = 0

    /**
     * The create row asks for a new collection and closes this dialog.
     */
    val collectionListener =
        View.OnClickListener {
            createCollectionListener?.invoke()
            dismissDialog()
        }

    /** Told when the create row is tapped (the repost view opens its collection name dialog). */
    var createCollectionListener: (() -> Unit)? = null

    /** Told the id of the collection chosen for the repost (null without a selection). */
    var collectionSelectedListener: ((String?) -> Unit)? = null

    /**
     * Keeping both values in step means onSaveInstanceState, which reads the adapter, saves the
     * row the user last tapped.
     */
    val createListener =
        OnItemSelectedListener { index ->
            selectedIndex = index
            adapter?.selectedPosition = index
        }

    private val dialogClickListener =
        DialogInterface.OnClickListener { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Assumes adapter positions match indices in collections, since titles are added
                // in that order. collectionId is null when the adapter or the selection is
                // missing, or when the list is empty (only the create row shows).
                val collectionId = adapter?.selectedPosition?.let { collections?.getOrNull(it)?.id }
                // Called even with a null id; the negative button has no listener, so cancelling
                // reports nothing.
                collectionSelectedListener?.invoke(collectionId)
            }
        }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)
        builder.setTitle(R.string.post_artwork_choose_collection_title)
        activity?.let { activity ->
            LayoutInflater.from(activity)
                .inflate(R.layout.layout_chooser_dialog, UiUtils.getContentView(activity), false)
        }?.also { layout ->
            builder.setView(layout)
            recyclerView = layout.findViewById(R.id.recycler_view)
        }
        recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(context)

            val collectionTitles = ArrayList<String>()
            collections?.let { collections ->
                for (i in collections.indices) {
                    collectionTitles.add(collections[i].name)
                }
            }

            adapter = ChooserDialogAdapter()
            recyclerView.adapter = adapter
            adapter?.apply {
                createClickListener = collectionListener
                itemSelectListener = createListener
                createItemText = getString(R.string.create_collection)
                selectedPosition = selectedIndex
                setItems(collectionTitles)
            }
        }
        builder
            .setPositiveButton(getString(R.string.repost), dialogClickListener)
            .setNegativeButton(getString(R.string.dialog_cancel), null)
        return builder
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and clearing its listeners stops the old view tree from holding
        // this fragment's lambdas after the view is gone.
        recyclerView?.adapter = null
        adapter?.apply {
            createClickListener = null
            itemSelectListener = null
        }
    }

    override fun configureDialog(
        arguments: Bundle?,
        builder: AlertDialog,
    ) {
        builder.setCanceledOnTouchOutside(false)
    }

    override fun setupDialogArguments(arguments: Bundle?) {
        // A list set by the caller wins; only a null field falls back to the stored JSON. If
        // parsing fails, the error is logged, collections stays null, and only the create row
        // shows.
        if (collections == null) {
            val type = object : TypeToken<ArrayList<CollectionItem?>?>() {}.type

            try {
                collections = Gson().fromJson(
                    PreferenceRegistry.bundleArrayListPreferences.getString("collection_list"),
                    type,
                )
            } catch (e: JsonParseException) {
                LogUtils.logError(TAG, e)
            }
        }
        arguments?.let {
            // A missing key gives 0.
            selectedIndex = it.getInt(KEY_INDEX_COLLECTION_ITEM, 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the adapter's position rather than selectedIndex; 0 when no adapter was built.
        outState.putInt(KEY_INDEX_COLLECTION_ITEM, adapter?.selectedPosition ?: 0)
        // The whole list is written as JSON so a recreated fragment, whose field starts null, can
        // read it back in setupDialogArguments; a null list is written as "null".
        PreferenceRegistry.bundleArrayListPreferences.putString("collection_list", Gson().toJson(collections))
    }

    companion object {
        /**
         * canonicalName can be null, so a fixed string backs it up.
         */
        val TAG = ArtworkRepostAlertDialogFragment::class.java.canonicalName ?: "ArtworkRepostAlertDialogFragment"
        private const val KEY_INDEX_COLLECTION_ITEM = "key_index_collection_item"
    }
}
