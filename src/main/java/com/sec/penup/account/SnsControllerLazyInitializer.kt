/*
 * Each call builds a new SnsController and returns it.
 */
package com.sec.penup.account

internal val SnsControllerLazyInitializer: () -> SnsController = { SnsController() }
