/*
 * Inflates a grid list layout and, once the view exists, stores its list view, marks it fixed-size
 * and installs a span-size lookup built from this fragment. The lookup is installed only when the
 * layout's manager is an ExGridLayoutManager.
 */
package app.comment.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.common.recyclerview.ExGridLayoutManager
import com.sec.penup.ui.common.recyclerview.ExRecyclerView

open class GridRecyclerFragment<V: RecyclerView.ViewHolder> : ControllerListFragment<V>() {

    var gridLayoutManager: ExGridLayoutManager? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_grid_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<ExRecyclerView>(R.id.list)
        recyclerView?.setHasFixedSize(true)
        val layoutManager = recyclerView?.layoutManager
        // Safe cast: any other manager type leaves gridLayoutManager null, and no lookup is set.
        gridLayoutManager = layoutManager as? ExGridLayoutManager
        gridLayoutManager?.setSpanSizeLookup(SpanSizeLookupImpl(this))
    }
}
