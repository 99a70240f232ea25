package comparator

import android.graphics.PointF

/**
 * Orders the points of a curve from left to right. The kind number only tells the callers apart
 * (the curve's setup, and the two edits of its active points); all of them sort by x.
 */
class PointComparator(val kind: Int) : Comparator<PointF> {
    override fun compare(first: PointF, second: PointF): Int = first.x.compareTo(second.x)
}
