/*
 * A card view that inflates attribute_card_container into itself when built and keeps the title
 * text and attributes container found there; setTitle hides the title on null and otherwise sets
 * its text.
 */
package app.dradafen.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import java.lang.ref.WeakReference

class AttributeCardView(activity: FragmentActivity) :
    CardView(activity, null) {
    val mTitle: TextView?
    val mAttributesContainer: LinearLayout?

    init {
        (WeakReference<Context>(activity as Context).get()!!
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.attribute_card_container,
            this,
            true
        )
        this.mTitle = findViewById(R.id.attribute_title)
        this.mAttributesContainer = findViewById(R.id.attributes_container)
    }


    fun setTitle(title: String?) {
        // Visibility is only ever set to GONE here; a later non-null title sets the text without
        // changing visibility.
        if (title == null && this.mTitle != null) {
            this.mTitle.visibility = View.GONE
        } else if (this.mTitle != null) {
            this.mTitle.text = title
        }
    }
}
