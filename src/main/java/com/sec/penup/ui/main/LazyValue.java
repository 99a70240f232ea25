/*
 * Holds a tab's content, creating it through the factory on the first request and returning the
 * cached instance afterwards; tag is stored but not read here.
 */
package com.sec.penup.ui.main;

import kotlin.jvm.functions.Function0;

public final class LazyValue {
    public TabContent cachedValue;
    public final String tag;
    public final Function0 factory;

    public LazyValue(String str, Function0 function0) {
        this.tag = str;
        this.factory = function0;
    }

    public final TabContent getValue() {
        TabContent tabContent = this.cachedValue;
        if (tabContent != null) {
            return tabContent;
        }
        TabContent tabContent2 = (TabContent) this.factory.invoke();
        this.cachedValue = tabContent2;
        return tabContent2;
    }
}
