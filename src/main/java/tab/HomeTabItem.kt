package tab

/** One tab of the home menu: its icon, its title, its kind, and whether it is the selected one. */
class HomeTabItem(val iconResId: Int, var title: String, val type: Int) {
    var isSelected = false
}
