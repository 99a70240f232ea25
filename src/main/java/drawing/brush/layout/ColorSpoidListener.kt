package drawing.brush.layout

/** The basic painting screen that the pen settings view's eyedropper reports to. */
interface ColorSpoidListener
