package views

import android.view.View
import android.view.ViewGroup

/**
 * Looks up a view by id below a root view, as the generated bindings do: the root itself is not
 * matched, only its children and their subtrees, the first child in index order winning. The
 * callers name the lookup in several ways; all of them take the id first, then the root.
 */
object ViewFinder {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findChildViewById(id: Int, rootView: View?): T? {
        if (rootView !is ViewGroup) return null
        for (index in 0 until rootView.childCount) {
            val view = rootView.getChildAt(index).findViewById<View>(id)
            if (view != null) return view as T
        }
        return null
    }

    @JvmStatic
    fun <T : View> findViewByIdDeep(id: Int, rootView: View?): T? = findChildViewById(id, rootView)

    @JvmStatic
    fun <T : View> findChildView(id: Int, rootView: View?): T? = findChildViewById(id, rootView)

    @JvmStatic
    fun <T : View> findChild(id: Int, rootView: View?): T? = findChildViewById(id, rootView)

    @JvmStatic
    fun <T : View> findViewInTree(id: Int, rootView: View?): T? = findChildViewById(id, rootView)
}
