/*
 * Wraps one View in a read-only property with no other behaviour.
 */
package ui.view

import android.view.View

class ViewWrapper(val view: View)
