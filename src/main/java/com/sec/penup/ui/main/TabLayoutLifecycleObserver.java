/*
 * Detaches a layout-change listener from a TabLayout when the observed lifecycle reaches
 * onDestroy.
 */
package com.sec.penup.ui.main;

import androidx.appcompat.widget.IndexedLayoutChangeListener;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutLifecycleObserver implements DefaultLifecycleObserver {
    public final TabLayout tabLayout;
    public final IndexedLayoutChangeListener layoutChangeListener;

    public TabLayoutLifecycleObserver(TabLayout tabLayout, IndexedLayoutChangeListener layoutChangeListener) {
        this.tabLayout = tabLayout;
        this.layoutChangeListener = layoutChangeListener;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // This stops the TabLayout from holding and calling the listener after its owner is
        // destroyed, and it runs only if this observer was added to that owner's lifecycle.
        this.tabLayout.removeOnLayoutChangeListener(this.layoutChangeListener);
    }
}
