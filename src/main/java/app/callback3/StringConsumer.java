/*
 * Callback that takes a String and, if it is not null, has the owner's target fragment load that
 * category with false as the second argument; a null string does nothing.
 */
package app.callback3;

import compose.runtime.node.TextWatcherAdapter;

import app.belvenia.BelveNiaFragment;

import callback.ArtworkActionCallback;

public final class StringConsumer implements ArtworkActionCallback {
    public final int kind;
    public final TextWatcherAdapter owner;

    public StringConsumer(TextWatcherAdapter textWatcherAdapter, int i) {
        this.kind = i;
        this.owner = textWatcherAdapter;
    }

    @Override // actions.ArtworkActionCallback
    public final void accept(Object str) {
        // Kind 0 and every other kind run the same code, so the value of kind doesn't change the
        // outcome.
        int i = this.kind;
        TextWatcherAdapter textWatcherAdapter = this.owner;
        // A non-String argument fails here with ClassCastException before any branch runs.
        String str2 = (String) str;
        switch (i) {
            case 0:
                // The owner's target must be a BelveNiaFragment, or the cast throws
                // ClassCastException.
                if (str2 != null) {
                    ((BelveNiaFragment) textWatcherAdapter.target).loadCategory(str2, false);
                    return;
                }
                return;
            default:
                if (str2 != null) {
                    ((BelveNiaFragment) textWatcherAdapter.target).loadCategory(str2, false);
                    return;
                }
                return;
        }
    }
}
