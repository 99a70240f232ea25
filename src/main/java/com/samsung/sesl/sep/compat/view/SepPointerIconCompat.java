/*
 * Lists the stylus pointer icon types as an enum, each constant holding the provider it was built
 * with. Static getters read the scroll icon ids from PointerIconReflector's lazy values and turn
 * any RuntimeException into a printed stack trace and a null id. TYPE_NONE has no id to read, so
 * its getter always answers null.
 */
package com.samsung.sesl.sep.compat.view;

import com.sec.penup.ui.drawing.activity.pelsatia.view.DeviceFeatureSupplier;

import kotlin.Lazy;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;

import app.pointer.PointerIconReflector;

/**
 * The platform pointer icons of the stylus, by type.
 */
public final class SepPointerIconCompat {
    private SepPointerIconCompat() {
    }

    public enum SepPointerIcon {
        TYPE_STYLUS_SCROLL_DOWN(new DeviceFeatureSupplier(10)),
        TYPE_STYLUS_SCROLL_UP(new DeviceFeatureSupplier(11)),
        TYPE_STYLUS_SCROLL_LEFT(new DeviceFeatureSupplier(12)),
        TYPE_STYLUS_SCROLL_RIGHT(new DeviceFeatureSupplier(13)),
        TYPE_NONE(new DeviceFeatureSupplier(14));

        /**
         * Built once, when the enum class initialises, from values(), so getEntries returns this
         * one shared list in declaration order: scroll down, up, left, right, then none.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final Function0 iconIdProvider;

        SepPointerIcon(Function0 function0) {
            this.iconIdProvider = function0;
        }

        // Each provider yields the platform icon id, or null when it cannot be resolved.
        private static final Integer scrollDownIconIdOrNull() {
            Integer integer;
            // The cast to Number in the reader can throw ClassCastException, and a null lazy value
            // gives NullPointerException. Both are RuntimeExceptions, so both end here as null, as
            // does any failure inside the lazy value's initialiser. The other three scroll lookups
            // follow the same pattern.
            try {
                integer = readScrollDownIconId();
            } catch (RuntimeException e) {
                e.printStackTrace();
                integer = null;
            }
            return integer;
        }

        private static final Integer scrollUpIconIdOrNull() {
            Integer integer;
            try {
                integer = readScrollUpIconId();
            } catch (RuntimeException e) {
                e.printStackTrace();
                integer = null;
            }
            return integer;
        }

        private static final Integer scrollLeftIconIdOrNull() {
            Integer integer;
            try {
                integer = readScrollLeftIconId();
            } catch (RuntimeException e) {
                e.printStackTrace();
                integer = null;
            }
            return integer;
        }

        private static final Integer scrollRightIconIdOrNull() {
            Integer integer;
            try {
                integer = readScrollRightIconId();
            } catch (RuntimeException e) {
                e.printStackTrace();
                integer = null;
            }
            return integer;
        }

        /**
         * No lookup is made, so this answers null without touching PointerIconReflector.
         */
        private static final Integer noneIconIdOrNull() {
            return null;
        }

        public static Integer getScrollLeftIconId() {
            return scrollLeftIconIdOrNull();
        }

        public static Integer getNoneIconId() {
            return noneIconIdOrNull();
        }

        public static Integer getScrollUpIconId() {
            return scrollUpIconIdOrNull();
        }

        public static Integer getScrollDownIconId() {
            return scrollDownIconIdOrNull();
        }

        public static Integer getScrollRightIconId() {
            return scrollRightIconIdOrNull();
        }

        /**
         * Each reader takes its id from a different lazy value: down from iconShapeLazy, up from
         * iconTypeLazy, left from iconStyleLazy and right from iconSupplierLazy. The value is read
         * through Number, so an Integer or Long box is accepted; a Long is narrowed by intValue().
         */
        private static final int readScrollDownIconId() {
            Lazy ignored = PointerIconReflector.iconTypeLazy;
            return ((Number) PointerIconReflector.iconShapeLazy.getValue()).intValue();
        }

        private static final int readScrollUpIconId() {
            Lazy ignored = PointerIconReflector.iconTypeLazy;
            return ((Number) PointerIconReflector.iconTypeLazy.getValue()).intValue();
        }

        private static final int readScrollLeftIconId() {
            Lazy ignored = PointerIconReflector.iconTypeLazy;
            return ((Number) PointerIconReflector.iconStyleLazy.getValue()).intValue();
        }

        private static final int readScrollRightIconId() {
            Lazy ignored = PointerIconReflector.iconTypeLazy;
            return ((Number) PointerIconReflector.iconSupplierLazy.getValue()).intValue();
        }

        /**
         * Gives back the provider the constant was built with, unchanged.
         */
        public final Function0 getIconIdProvider$sesl9_compose_release() {
            return this.iconIdProvider;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
}
