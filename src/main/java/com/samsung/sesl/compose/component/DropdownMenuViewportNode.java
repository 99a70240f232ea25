/*
 * A modifier node with a fixed traverse key, so a traversal of the node tree can find these nodes
 * by that key.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.TraversableNode;

public final class DropdownMenuViewportNode extends Modifier.Node implements TraversableNode {
    @Override
    public final Object getTraverseKey() {
        return "SeslDropdownMenuViewport";
    }
}
