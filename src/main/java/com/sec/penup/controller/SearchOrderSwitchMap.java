/*
 * Builds a table indexed by SearchController.Order ordinal that holds 1 for NEWEST, 2 for POPULAR
 * and 0 otherwise. Each entry sits in its own try, so one NoSuchFieldError leaves the other
 * entries set.
 */
package com.sec.penup.controller;

public abstract class SearchOrderSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$controller$SearchController$Order;

    static {
        int[] map = new int[SearchController.Order.values().length];
        try {
            map[SearchController.Order.NEWEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SearchController.Order.POPULAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$controller$SearchController$Order = map;
    }
}
