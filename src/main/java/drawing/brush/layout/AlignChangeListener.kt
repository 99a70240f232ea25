package drawing.brush.layout

/** Told when the pen settings view's popups change their alignment, so the screen re-lays out. */
interface AlignChangeListener {
    fun refreshLayout() {}
}
