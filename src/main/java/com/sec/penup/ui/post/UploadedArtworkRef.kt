/*
 * Pairs an artwork id, which may be null, with a path.
 */
package com.sec.penup.ui.post

data class UploadedArtworkRef(@JvmField val id: String?, @JvmField val path: String)
