/*
 * Singleton that hands out the version number from AppVersion.getVersion.
 */
package version;

import appversion.AppVersion;

public final class VersionHolder {
    public static final VersionHolder INSTANCE = new VersionHolder();

    public final int getVersion() {
        return AppVersion.getVersion();
    }
}
