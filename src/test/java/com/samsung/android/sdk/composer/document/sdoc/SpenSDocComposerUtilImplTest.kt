package com.samsung.android.sdk.composer.document.sdoc

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Two composer utils, each on its own document, work on their own native objects. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [ShadowSpenSDocComposerUtilImpl::class])
class SpenSDocComposerUtilImplTest {

    @Test
    fun eachUtilKeepsItsOwnHandle() {
        val first = SpenSDocComposerUtilImpl(object : SpenSDocCallbackTarget {})
        val second = SpenSDocComposerUtilImpl(object : SpenSDocCallbackTarget {})
        val (firstHandle, secondHandle) = ShadowSpenSDocComposerUtilImpl.created

        first.performEnter()
        second.performEnter()
        first.finalize()
        // the second still works on its own object after the first is released
        second.performEnter()
        second.finalize()

        assertEquals(listOf(firstHandle, secondHandle, secondHandle), ShadowSpenSDocComposerUtilImpl.entered)
        assertEquals(listOf(firstHandle, secondHandle), ShadowSpenSDocComposerUtilImpl.finalized)
    }
}
