package ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LoadingListBinding

/** A row of the apps-for-PENUP client list; the adapter sets the binding it inflated. */
class ClientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var binding: LoadingListBinding
}
