/*
 * Reads one of three values from a MainPaneController, chosen by type at the moment invoke is
 * called: 0 returns config, 1 calls isDrawerVisible, and any other type calls sizeProvider.
 */
package com.sec.penup.ui.main;

import kotlin.jvm.functions.Function0;

public final class ConfigValueProvider implements Function0 {
    public final int type;
    public final MainPaneController controller;

    public ConfigValueProvider(MainPaneController mainPaneController, int i) {
        this.type = i;
        this.controller = mainPaneController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MainPaneController mainPaneController = this.controller;
        switch (this.type) {
            case 0:
                return mainPaneController.config;
            case 1:
                return (Boolean) mainPaneController.isDrawerVisible.invoke();
            default:
                // The result must be a Number or the cast throws ClassCastException; it is unboxed
                // to int and boxed again as Integer on return.
                return ((Number) mainPaneController.sizeProvider.invoke()).intValue();
        }
    }
}
