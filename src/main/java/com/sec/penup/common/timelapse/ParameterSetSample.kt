/*
 * Presents a sample as optional prefix bytes followed by the wrapped sample's data, under a sample
 * entry chosen by the caller. When the prefix is null, every method passes through to the wrapped
 * sample. Otherwise asByteBuffer copies both parts into one new array, getSize adds the prefix
 * length, and writeTo writes the whole prefix before delegating, so all three views agree on
 * length and order.
 */
package com.sec.penup.common.timelapse

import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import org.mp4parser.boxes.sampleentry.SampleEntry
import org.mp4parser.muxer.Sample

class ParameterSetSample(
    val sample: Sample,
    val parameterSets: ByteArray?,
    private val sampleEntry: SampleEntry
) :
    Sample {
    override fun getSampleEntry(): SampleEntry {
        return sampleEntry
    }

    override fun asByteBuffer(): ByteBuffer {
        val s = parameterSets
        if (s == null) {
            return sample.asByteBuffer()
        } else {
            val sample = sample.asByteBuffer().duplicate()
            val sarray = ByteArray(s.size + sample.remaining())

            System.arraycopy(s, 0, sarray, 0, s.size)
            sample.get(sarray, s.size, sample.remaining())
            return ByteBuffer.wrap(sarray)
        }
    }

    override fun getSize(): Long {
        var len = 0L
        if (parameterSets != null) {
            len += parameterSets.size
        }
        len += sample.size
        return len
    }

    override fun writeTo(writableByteChannel: WritableByteChannel) {
        if (parameterSets != null) {
            val buffer = ByteBuffer.wrap(parameterSets)
            while (buffer.hasRemaining()) {
                writableByteChannel.write(buffer)
            }
        }
        sample.writeTo(writableByteChannel)
    }
}
