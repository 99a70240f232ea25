/*
 * Reports presentation support only when the extension API version is above 2 and the given class
 * passes ClassChecks' implementation check for ExtensionWindowAreaPresentation.
 */
package app.windowarea;

import androidx.window.extensions.area.ExtensionWindowAreaPresentation;

import classcheck.ClassChecks;

public abstract class WindowExtensionUtil {
    public static boolean supportsPresentation(int extensionApiVersion, Class presentationProvider) {
        return extensionApiVersion > 2 && ClassChecks.isImplementationOf(presentationProvider, ExtensionWindowAreaPresentation.class);
    }
}
