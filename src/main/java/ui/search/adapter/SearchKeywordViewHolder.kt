package ui.search.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextViewBinding

/**
 * A related keyword chip of the search screen; SearchKeywordAdapter sets the binding of its text
 * view right after inflating it.
 */
class SearchKeywordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: TextViewBinding
}
