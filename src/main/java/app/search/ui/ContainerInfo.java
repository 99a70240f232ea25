package app.search.ui;

import android.view.ViewGroup;

/**
 * Container information for animation.
 *
 * @property container - Container view.
 * @property animated - True if the container supports animation for appearing/disappearing, false otherwise.
 * @property visible - True if the container is visible, false otherwise.
 */
public final class ContainerInfo {
    public final ViewGroup container;
    public final boolean animated;
    public final boolean visible;

    /**
     * Fields are final, so a change in visibility or animation support needs a new instance.
     */
    public ContainerInfo(ViewGroup viewGroup, boolean animated, boolean visible) {
        this.container = viewGroup;
        this.animated = animated;
        this.visible = visible;
    }
}
