/*
 * Lets the user pick one of the collections from a single-choice list, or tap an extra row shown
 * below it. The list is held in collections. onSaveInstanceState writes it as JSON to a shared
 * preference store under "collection_list" instead of to the Bundle. setupDialog reads it back
 * only when the property is null, as after the fragment is recreated. Taps on the extra row and on
 * the Select button go to dispatchers wrapping this fragment, with codes 8 and 3. Cancel has no
 * listener and only closes the dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import app.dialogs.ClickDispatcher
import app.dialogs.DialogClickListener
import app.migration.CallbackDispatcher
import app.util3.DisplayUtils
import app.util3.PreferenceStores
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.model.CollectionItem
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import java.lang.reflect.Type

class CollectionChoiceDialog : WinsetDialogFragment() {
    var collections: ArrayList<CollectionItem>? = null


    var collectionRepo: CallbackDispatcher? = null

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Gson writes a null list as the JSON text null, which reads back as null.
        PreferenceStores.bundleArrayListPrefs.putString("collection_list", Gson().toJson(collections))
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        if (collections == null) {
            // The TypeToken keeps the generic element type, so Gson builds CollectionItem objects
            // rather than untyped maps.
            val token: Type = object : TypeToken<ArrayList<CollectionItem>>() {}.type

            try {
                // Malformed JSON is caught and printed, which leaves collections as it was.
                collections = Gson().fromJson(
                    PreferenceStores.bundleArrayListPrefs.getString("collection_list", ""),
                    token
                )
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setTitle(R.string.common_collection_choice)
        val collectionList: ArrayList<CharSequence> = ArrayList<CharSequence>()
        // With no collections the list is empty, and the dialog shows only the title, the extra
        // row and the buttons.
        if (collections != null) {
            for (item in collections!!) {
                collectionList.add(item.name)
            }
        }
        // Index 0 starts checked. No listener is passed, so picking an item reports nothing by
        // itself.
        builder.setSingleChoiceItems(
            collectionList.toTypedArray<CharSequence>(),
            0,
            null
        )
        builder.setView(
            if(activity == null) null else {
                val newCollectionView = LayoutInflater.from(requireActivity())
                        .inflate(R.layout.add_to_collection_list_item, DisplayUtils.getContentRoot(requireActivity()), false)
                newCollectionView.setOnClickListener(
                    ClickDispatcher(
                        this,
                        8
                    )
                )
                newCollectionView
            })
        builder.setPositiveButton(
            getString(R.string.select),
            DialogClickListener(this, 3 )
        )
        builder.setNegativeButton(getString(R.string.cancel), null)
        return builder
    }
    /**
     * Builds the dialog here instead of deferring to the base class, so that touching outside the
     * dialog does not close it.
     */
    public override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        setupDialog(savedInstanceState)
        mAlertDialog = createBuilder().create()
        mAlertDialog.setCanceledOnTouchOutside(false)
        return mAlertDialog
    }

    companion object {
        const val DEFAULT_ID: Int = 0
    }
}
