package android.hardware.display;

/**
 * Stands for the screen mirroring (Smart View) status of the maker's phones (hidden, not in
 * android-all). 2 means a display is connected; this phone mirrors nothing.
 */
public class SemWifiDisplayStatus {

    public int getActiveDisplayState() {
        return 0;
    }
}
