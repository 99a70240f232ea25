/*
 * Builds the PDF writer's native environment from a SpenDisplay and a SpenConfiguration, exposing
 * their handles until close releases both. It also resolves the AI model path and registers the
 * app's resources with SpenResources.
 */
package com.samsung.android.sdk.pdf

import android.content.Context

import com.samsung.android.sdk.pen.engine.resource.SpenResources
import com.samsung.android.sdk.pen.view.SpenConfiguration
import com.samsung.android.sdk.pen.view.SpenDisplay

internal object DefaultSpenPdfWriterEnvironmentFactory : SpenPdfWriterEnvironmentFactory {
    override fun create(context: Context): SpenPdfWriterEnvironment {
        val display = SpenDisplay(context)
        val configuration = SpenConfiguration(context)
        return object : SpenPdfWriterEnvironment {
            // The handles are read once at creation, and these getters keep returning the same
            // values even after close.
            private val displayHandle: Long = display.handle
            private val configurationHandle: Long = configuration.handle

            override fun getDisplayHandle(): Long = displayHandle

            override fun getConfigurationHandle(): Long = configurationHandle

            override fun close() {
                configuration.close()
                display.close()
            }
        }
    }

    override fun getAiModelPath(context: Context): String {
        // Constructing the loader runs its delete-and-copy logic, so this call may do file I/O.
        return SpenPdfAIModelLoaderImpl(context).modelPath
    }

    override fun setResources(context: Context) {
        SpenResources.setResources(context.resources)
    }
}
