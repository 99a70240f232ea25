/*
 * Implemented by classes that accept an ArtworkDetailTabLayout.ISynchronizer through one setter.
 */
package com.sec.penup.ui.artwork;

public interface ISyncSocialState {
    void setSynchronizer(ArtworkDetailTabLayout.ISynchronizer synchronizer);
}
