package drawing.brush.layout

/** The basic painting screen that the pen settings view hands its layout changes to. */
interface DrawingLayoutChangeListener
