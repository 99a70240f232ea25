/*
 * Bridges Media3 Transformer's callback-based export into one suspending call. invoke builds the
 * video effects, the audio-free edited item and an encoder configured from encodingParams, then
 * starts the export to outputPath. Only the listener from createTransformerListener resumes the
 * continuation, either normally or with a wrapped exception. Cancellation runs the other way and
 * stops the transformer.
 */
package com.sec.penup.common.timelapse

import android.content.Context
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.effect.FrameDropEffect
import androidx.media3.effect.SpeedChangeEffect
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoEncoderSettings
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Re-encodes [sourcePath] into [outputPath] as H.264 with the speed change and optional frame
 * dropping from [encodingParams], removing the audio track. The coroutine resumes when the
 * Transformer export ends; cancelling it cancels the export.
 */
internal class RetimeBlock(
    private val sourcePath: String,
    private val context: Context,
    private val encodingParams: EncodingParams,
    private val outputPath: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = suspendCancellableCoroutine<Unit> { cont ->
        val videoEffects = buildList<Effect> {
            // Effects apply in list order, so the speed change comes before any frame drop.
            add(SpeedChangeEffect(encodingParams.speed))
            // A null frameDropFps adds no frame-drop effect, so the output keeps the frame rate
            // produced by the speed change.
            encodingParams.frameDropFps?.let { fps -> add(FrameDropEffect.createDefaultFrameDropEffect(fps)) }
        }

        val mediaItem = EditedMediaItem.Builder(MediaItem.fromUri(sourcePath))
            .setEffects(Effects(emptyList(), videoEffects))
            .setRemoveAudio(true)
            .build()
        // Only the bitrate and keyframe spacing come from encodingParams; the factory sets
        // everything else.
        val encoder = DefaultEncoderFactory.Builder(context)
            .setRequestedVideoEncoderSettings(
                VideoEncoderSettings.Builder()
                    .setBitrate(encodingParams.bitrate)
                    .setiFrameIntervalSeconds(encodingParams.iFrameIntervalSeconds)
                    .build(),
            )
            .build()
        // The served Transformer's own muxer writes the file; VideoFileUtils.ensureFastStart moves
        // its index to the front afterwards (encodingParams.fastStartReserveBytes sized the space
        // a muxer reserved for that up front).
        val transformer =
            Transformer.Builder(context)
                .setVideoMimeType(MimeTypes.VIDEO_H264)
                .setEncoderFactory(encoder)
                .addListener(createTransformerListener(cont))
                .build()

        // One item in one sequence, so the export produces a single retimed clip.
        val edited = EditedMediaItemSequence.Builder().addItem(mediaItem).build()
        val composition = Composition.Builder(edited).build()

        // start returns at once and the export runs asynchronously, so the coroutine stays
        // suspended until a listener callback fires.
        transformer.start(composition, outputPath)
        // If the coroutine is already cancelled, this handler runs immediately and still cancels
        // the export that was just started.
        cont.invokeOnCancellation { transformer.cancel() }
    }

    private fun createTransformerListener(
        cont: CancellableContinuation<Unit>,
    ) = object : Transformer.Listener {
        override fun onCompleted(composition: Composition, exportResult: ExportResult) {
            cont.resume(Unit)
        }

        override fun onError(
            composition: Composition,
            result: ExportResult,
            exportException: ExportException,
        ) {
            // Once the coroutine is cancelled, it already ends with a CancellationException, so a
            // later export error is not reported.
            if (cont.isCancelled) return
            // The ExportException is kept as the cause, so callers see a RuntimeException but can
            // still inspect the export failure.
            cont.resumeWithException(RuntimeException("Transformer export error", exportException))
        }
    }
}
