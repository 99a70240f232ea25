package drawing.brush.layout

/**
 * The basic painting screen's answer to the pen settings view: a pen tapped, or a custom colour
 * chosen in the palette.
 */
interface BasicPaintingCallback {
    fun onClick() {}

    fun onCustomColorSelected(position: Int) {}
}
