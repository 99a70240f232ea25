package drawing.brush.layout

/** Told when a pen or brush mode is tapped in the pen settings view. */
fun interface SettingEvlaTecClickListener {
    fun onClicked()
}
