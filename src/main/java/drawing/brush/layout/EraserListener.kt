package drawing.brush.layout

/** The basic painting screen's touch handler that the pen settings view's eraser reports to. */
interface EraserListener
