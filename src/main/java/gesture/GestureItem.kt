package gesture

/**
 * One row of the gesture settings list: its title, the chosen action (an index into the string
 * array arrayRes that its spinner shows) and whether the gesture is on.
 */
class GestureItem(val title: String, var selection: Int, val arrayRes: Int, var enabled: Boolean)
