package androidx.core.widget;

/**
 * The maker's go-to-top button controller of scrolling views. Callers name only the states of the
 * button.
 */
public class SeslGoToTopController {

    /** The state of the go-to-top button; NONE while it is neither shown nor pressed. */
    public enum GttState {
        NONE
    }
}
