package com.samsung.sesl.compose.component;

/**
 * Base for nodes whose checked state is set from outside through setChecked.
 */
public abstract class AbstractToggleNode extends androidx.compose.ui.p_2 implements androidx.compose.ui.node.v_2, androidx.compose.ui.node.t0_2 {

    /**
     * Sets the checked value of this node.
     *
     * @param check the checked value
     */
    public abstract void setChecked(boolean check);
}
