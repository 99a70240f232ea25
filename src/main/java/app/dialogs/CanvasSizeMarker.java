/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package app.dialogs;

public interface CanvasSizeMarker {
}
