/*
 * Wraps a track and returns its sample entries as a new read-only list, inheriting all other
 * behaviour from WrappingTrack.
 */
package com.sec.penup.common.timelapse

import org.mp4parser.boxes.sampleentry.SampleEntry
import org.mp4parser.muxer.Track
import org.mp4parser.muxer.WrappingTrack

class SampleEntryListTrack(track: Track) :
    WrappingTrack(track) {
    override fun getSampleEntries(): List<SampleEntry> {
        return super.getSampleEntries().toList()
    }
}
