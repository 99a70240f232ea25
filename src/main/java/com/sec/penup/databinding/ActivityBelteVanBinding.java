package com.sec.penup.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;

/**
 * Binding for activity_live_drawing: the live drawing screen's replay control bar, state view,
 * controller container, the expandable sub menu (collapsed and expanded parts, indicator and the
 * four direction buttons), the replay sub menu, the quick tools container and the overlay.
 */
public final class ActivityBelteVanBinding {
    /** The control bar: its animated play indicator. */
    public static final class ControlBar {
        @NonNull
        public final ImageView animationView;

        public ControlBar(@NonNull ImageView animationView) {
            this.animationView = animationView;
        }
    }

    /** The control layout: the replay state view. */
    public static final class ControlLayout {
        @NonNull
        public final View stateView;

        public ControlLayout(@NonNull View stateView) {
            this.stateView = stateView;
        }
    }

    /** The controller layout: the container that shows and hides with the replay sub menu. */
    public static final class ControllerLayout {
        @NonNull
        public final View container;

        public ControllerLayout(@NonNull View container) {
            this.container = container;
        }
    }

    /** The expandable sub menu: collapsed and expanded menus with their backgrounds, the indicator, the direction buttons and the margins around it. */
    public static final class SubMenu {
        @NonNull
        public final View collapsedMenu;
        @NonNull
        public final View collapsedMenuBackground;
        @NonNull
        public final View expandedMenu;
        @NonNull
        public final View expandedMenuBackground;
        @NonNull
        public final View expandedMenuContent;
        @NonNull
        public final View indicatorView;
        @NonNull
        public final View topButton;
        @NonNull
        public final View bottomButton;
        @NonNull
        public final View leftButton;
        @NonNull
        public final View rightButton;
        @NonNull
        public final View startMarginView;
        @NonNull
        public final View endMarginView;

        public SubMenu(@NonNull View collapsedMenu, @NonNull View collapsedMenuBackground, @NonNull View expandedMenu, @NonNull View expandedMenuBackground, @NonNull View expandedMenuContent, @NonNull View indicatorView, @NonNull View topButton, @NonNull View bottomButton, @NonNull View leftButton, @NonNull View rightButton, @NonNull View startMarginView, @NonNull View endMarginView) {
            this.collapsedMenu = collapsedMenu;
            this.collapsedMenuBackground = collapsedMenuBackground;
            this.expandedMenu = expandedMenu;
            this.expandedMenuBackground = expandedMenuBackground;
            this.expandedMenuContent = expandedMenuContent;
            this.indicatorView = indicatorView;
            this.topButton = topButton;
            this.bottomButton = bottomButton;
            this.leftButton = leftButton;
            this.rightButton = rightButton;
            this.startMarginView = startMarginView;
            this.endMarginView = endMarginView;
        }
    }

    @NonNull
    private final View rootView;

    @NonNull
    public final ControlBar controlBar;

    @NonNull
    public final ControlLayout controlLayout;

    @NonNull
    public final ControllerLayout controllerLayout;

    @NonNull
    public final SubMenu subMenu;

    @NonNull
    public final BelteVanSubMenuLayoutBinding subMenuLayout;

    @NonNull
    public final View quickToolsContainer;

    @NonNull
    public final View overlayView;

    public ActivityBelteVanBinding(@NonNull View rootView, @NonNull ControlBar controlBar, @NonNull ControlLayout controlLayout, @NonNull ControllerLayout controllerLayout, @NonNull SubMenu subMenu, @NonNull BelteVanSubMenuLayoutBinding subMenuLayout, @NonNull View quickToolsContainer, @NonNull View overlayView) {
        this.rootView = rootView;
        this.controlBar = controlBar;
        this.controlLayout = controlLayout;
        this.controllerLayout = controllerLayout;
        this.subMenu = subMenu;
        this.subMenuLayout = subMenuLayout;
        this.quickToolsContainer = quickToolsContainer;
        this.overlayView = overlayView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }
}
