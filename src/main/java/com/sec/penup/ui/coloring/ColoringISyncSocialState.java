/*
 * Lets a view receive the detail tab layout's synchronizer.
 */
package com.sec.penup.ui.coloring;

public interface ColoringISyncSocialState {
    public void setSynchronizer(ColoringPageDetailTabLayout.ISynchronizer synchronizer);
}
