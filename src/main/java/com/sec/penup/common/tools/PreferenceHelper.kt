package com.sec.penup.common.tools

/**
 * The callers' name for PreferenceRegistry, the app's preference stores.
 */
typealias PreferenceHelper = PreferenceRegistry
