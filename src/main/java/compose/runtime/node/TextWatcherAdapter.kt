package compose.runtime.node

import app.belvenia.BelveNiaFragment
import com.sec.penup.ui.main.DataObserverAdapter

/**
 * The brush category screen's presenter: target is the BelveNiaFragment that loads the observed
 * category (StringConsumer calls target.loadCategory), dataObserver the listener the brush model
 * reports to, the fragment's selection kind (as its own selectionListener, DataObserverAdapter kind 20).
 */
class TextWatcherAdapter(@JvmField val target: BelveNiaFragment) {
    @JvmField
    val dataObserver: DataObserverAdapter = DataObserverAdapter(target, 20)
}
