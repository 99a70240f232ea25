package drawing.brush.layout

/** The listener a painting screen hands to EvlaTecView.setColorClickListener (which keeps none). */
interface ColorClickListener
