/*
 * Declares a package-private abstract class that has no members.
 */
package com.sec.penup.ui.artwork;

abstract class ArtworkUploadTypeSwitchMap {
}
