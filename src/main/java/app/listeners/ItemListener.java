/*
 * Callback that receives either a selected item index or a list of items.
 */
package app.listeners;

import java.util.ArrayList;

public interface ItemListener {
    void onItemSelected(int i);

    void onItemsChanged(ArrayList list);
}
