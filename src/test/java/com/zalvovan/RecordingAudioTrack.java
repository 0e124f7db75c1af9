package com.zalvovan;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The speaker in the tests: Robolectric's AudioTrack, which also counts the non-zero 16-bit
 * samples written to it.
 */
@Implements(AudioTrack.class)
public class RecordingAudioTrack extends ShadowAudioTrack {

    static final AtomicLong soundSamples = new AtomicLong();

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        for (int i = offsetInShorts; i < offsetInShorts + sizeInShorts; i++) {
            if (audioData[i] != 0) {
                soundSamples.incrementAndGet();
            }
        }
        return sizeInShorts;
    }
}
