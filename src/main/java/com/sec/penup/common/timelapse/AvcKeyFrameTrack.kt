/*
 * Wraps a parent H.264 track so that each sync sample which does not already begin with its own
 * SPS and PPS gets them prepended from its sample entry's avcC box. Construction scans the
 * parent's samples once, in order, wrapping each in a ParameterSetSample. The resulting list and
 * the single constructor-supplied sample entry replace the parent's samples and entries; other
 * track properties come from WrappingTrack.
 */
package com.sec.penup.common.timelapse

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.BitSet
import java.util.IdentityHashMap
import org.mp4parser.boxes.iso14496.part15.AvcConfigurationBox
import org.mp4parser.boxes.sampleentry.SampleEntry
import org.mp4parser.muxer.Sample
import org.mp4parser.muxer.Track
import org.mp4parser.muxer.WrappingTrack

class AvcKeyFrameTrack(parent: Track, val sampleEntry: SampleEntry) :
    WrappingTrack(parent) {
    /**
     * Set once in init, with one wrapper per parent sample in the same order, so counts and
     * indices match the parent.
     */
    val parameterSetSamples: List<Sample>

    override fun getSampleEntries(): List<SampleEntry> {
        // Every wrapper also reports this entry; the parent samples' own entries are only read to
        // build parameter sets.
        return listOf(sampleEntry)
    }

    override fun getSamples(): List<Sample> {
        return parameterSetSamples
    }

    init {
        // aggregate parameterSets
        val syncSamples: BitSet? = parent.syncSamples?.takeIf { o: LongArray -> o.isNotEmpty() }
            ?.let { syncSamples: LongArray ->
                val syncSampleSet = BitSet()
                for (l in syncSamples) {
                    // Sync sample numbers are 1-based, so sample number 1 sets bit 0, matching the
                    // zero-based index used by the fold; an empty sync table is treated like a
                    // missing one.
                    syncSampleSet[(l - 1L).toInt()] = true
                }
                syncSampleSet
            }

        // Caches the framed parameter set bytes per sample entry instance, compared by identity,
        // so the avcC box is serialized once per entry rather than per sync sample.
        val parameterSetMap = IdentityHashMap<SampleEntry, ByteArray?>()
        val parentSamples = parent.samples

        this.parameterSetSamples = parentSamples.foldIndexed<Sample, MutableList<ParameterSetSample>>(
            mutableListOf()
        ) { index, acl, element ->
            // without a sync sample table every sample counts as a sync sample
            val isSync = syncSamples?.get(index) ?: true
            var newSample: ParameterSetSample
            val sampleEntry = element.sampleEntry
            var parameterSets: ByteArray? = null
            if (isSync) {
                parameterSets = parameterSetMap.getOrPut(sampleEntry) {
                    var parameterSets: ByteArray? = null
                    sampleEntry!!.getBoxes(AvcConfigurationBox::class.java).firstOrNull()?.let { avcc ->
                        val lengthSize: Int = avcc.lengthSizeMinusOne + 1
                        val baosParameterSets = ByteArrayOutputStream()

                        // SPS come before PPS, each written as a big-endian length of lengthSize
                        // bytes and then its payload; with lengthSize 4, a 25-byte SPS becomes 00
                        // 00 00 19 followed by the 25 bytes, the same framing the sample data
                        // uses.
                        val combined = avcc.sequenceParameterSets + avcc.pictureParameterSets
                        var sampleEntryParameterSets: ByteArray?
                        for (parameterSet: ByteBuffer in combined) {
                            val duplicate = parameterSet.duplicate()

                            val size = duplicate.limit()
                            sampleEntryParameterSets = ByteArray(size)
                            for (i in 0 until size) {
                                sampleEntryParameterSets[i] = duplicate.get(i)
                            }

                            for (i in lengthSize - 1 downTo 0) {
                                baosParameterSets.write(size.ushr(8 * i) and 0xFF)
                            }

                            baosParameterSets.write(sampleEntryParameterSets)
                        }

                        parameterSets = baosParameterSets.toByteArray()
                    }

                    parameterSets
                }
            }
            if (parameterSets != null) {
                sampleEntry!!.getBoxes(AvcConfigurationBox::class.java).firstOrNull()!!.let { avcc ->
                    val lengthSize: Int = avcc.lengthSizeMinusOne + 1
                    val sample: ByteBuffer = element.asByteBuffer()
                    // assuming that parameter sets  are stored at beginning of sample
                    val duplicate = sample.duplicate()

                    var hadSPS = false
                    var hadPPS = false
                    var offset = duplicate.position()
                    val limit = duplicate.limit()
                    // Walks the sample's length-prefixed NAL units from the start; with lengthSize
                    // 4 and leading bytes 00 00 00 0A 67, the size is 10, the type is 0x67 and
                    // 0x1F = 7 (SPS), and the next unit starts at 0 + 4 + 10 = 14.
                    do {
                        // Stops unless at least one byte follows the length field, because the
                        // type byte is read right after it.
                        if (offset + lengthSize >= limit) {
                            break // nothing we can do
                        }
                        var size = 0L
                        for (i in 0 until lengthSize) {
                            size = size shl 8 // make room for the next byte
                            size = size or  // binary or to set lowest byte to current value
                                    (duplicate.get(offset + i).toLong() and  // ... current value from buffer
                                            0xFF)
                        }
                        // the size value will be added to the offset of the
                        // current NAL unit. Since the size itself is encoded in lengthSize bytes
                        // the real size of the current NAL is lengthSize + size
                        if (size <= 0 || size > limit - offset - lengthSize) {
                            break // bad data
                        }
                        val nalType = duplicate.get(offset + lengthSize).toInt() and 0x1F
                        when (nalType) {
                            7 -> {
                                hadSPS = true
                            }
                            8 -> {
                                hadPPS = true
                            }
                            in 1..5 -> {
                                // Types 1 to 5 are slice data, so the search ends once the picture
                                // starts and any missing sets stay to be prepended.
                                break
                            }
                        }
                        if (hadPPS && hadSPS) {
                            break // got all needed data
                        }

                        offset += lengthSize.toInt() + size.toInt()
                    } while (offset + lengthSize < limit)

                    if (hadSPS && hadPPS) {
                        // the sample already carries its own parameter sets
                        parameterSets = null
                    }
                }
            }
            // Non-sync samples, and sync samples already carrying both sets, get null and are
            // written unchanged.
            newSample =
                ParameterSetSample(
                    element,
                    parameterSets,
                    this.sampleEntry
                )

            acl.add(newSample)

            return@foldIndexed acl
        }
    }
}
