package com.google.android.material.appbar.model

class ButtonListModel(val buttonStyle: ButtonStyle, buttonModels: List<ButtonModel>) {
    val buttonModels = buttonModels

    /**
     * A wrapper class that holds a list of ButtonModel instances with a specific button style.
     *
     * @param buttonStyle The style to be applied to all buttons in this list
     * @param buttonModels List of button models to display
     *
     * @exception IllegalArgumentException if it contains a mix of ButtonModel.CustomButton and
     * regular ButtonModel
     */
    init {
        // Only a mix is rejected; empty, all-custom and all-regular lists pass, and CustomButton
        // subclasses count as custom.
        if (
            this.buttonModels.any { it is ButtonModel.CustomButton } &&
            this.buttonModels.any { it !is ButtonModel.CustomButton }
        ) {
            throw IllegalArgumentException(
                "ButtonListModel does not support mixing ButtonModel.CustomButton with regular " +
                "ButtonModel entries in the same card — use all CustomButton or all regular Button."
            )
        }
    }
}
