/*
 * Refreshes the drawing presenter's layer list whenever a network becomes available or is lost. A
 * null activity reference makes both callbacks do nothing.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProDrawingActivityCallback
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity

class NetworkStateCallback(private val activityRef: ProDrawingActivityCallback?): ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        activityRef?.let{
            // The cast throws ClassCastException if the held activity is of any other type.
            with (it.activity as SpenProDrawingActivity) {
                presenter?.updateLayerList()
            }
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        activityRef?.let{
            with (it.activity as SpenProDrawingActivity) {
                presenter?.updateLayerList()
            }
        }
    }
}
