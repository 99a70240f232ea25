package app.util3

/**
 * A hashtag found in a text: its name without the '#' and the range [start, end) it covers
 * there. The parser moves start past repeated leading '#' characters.
 */
class Hashtag(val name: String, var start: Int, var end: Int)
