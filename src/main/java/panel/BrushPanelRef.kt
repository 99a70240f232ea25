package panel

/**
 * The brush category list's link back to the panel that holds it: a category tab click reads
 * [layout] (a DrabeNiaLayout) to reach the panel's categories and listener.
 */
class BrushPanelRef(@JvmField val layout: Any)
