/*
 * Captures 16-bit mono microphone audio at 16000 Hz and hands it to a RecordActivity writer.
 * start() prepares on first use and launches a RecordingThread, while stop() releases the
 * microphone and asks the writer to finish; because stop() nulls audioRecord, the next start()
 * makes a fresh microphone and writer.
 */
package com.callalio.xueyi.mp3;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into a file of the given name and folder while started, and reports the
 * current volume to the screens that show it.
 */
public class VoiceRecorder {
    private static final int SAMPLE_RATE = 16000;

    private final String fileName;
    private final String dirPath;
    AudioRecord audioRecord;
    short[] buffer;
    int bufferSize;
    volatile boolean isRecording;
    RecordActivity writer;
    private volatile int volume;

    public VoiceRecorder(String fileName, String dirPath) {
        this.fileName = fileName;
        this.dirPath = dirPath;
    }

    void prepare() throws IOException {
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code when the format is unsupported; the
        // fallback of 1600 samples is 0.1 s at 16000 Hz.
        if (bufferSize <= 0) {
            bufferSize = SAMPLE_RATE / 10;
        }
        buffer = new short[bufferSize];
        // bufferSize counts shorts while AudioRecord takes bytes, hence the factor of 2.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        writer = new RecordActivity(new File(dirPath, fileName), SAMPLE_RATE);
    }

    /** Opens the microphone and the output file here, so a failure reaches the caller. */
    public void start() throws IOException {
        // A second start() while recording returns without starting another thread.
        if (isRecording) {
            return;
        }
        if (audioRecord == null) {
            prepare();
        }
        isRecording = true;
        new RecordingThread(this).start();
    }

    public void stop() throws IOException {
        isRecording = false;
        if (audioRecord != null) {
            try {
                // stop() can throw IllegalStateException when the recorder was not initialized;
                // catching it lets release() still run.
                audioRecord.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            audioRecord.release();
            audioRecord = null;
        }
        if (writer != null) {
            writer.stopWriting();
            writer = null;
        }
        volume = 0;
    }

    public boolean isRecording() {
        return isRecording;
    }

    void updateVolume(int volume) {
        this.volume = volume;
    }

    /**
     * getVolume, getAmplitude and getVolumeLevel all return the last value passed to updateVolume,
     * or 0 after stop().
     */
    public int getVolume() {
        return volume;
    }

    public int getAmplitude() {
        return volume;
    }

    public int getVolumeLevel() {
        return volume;
    }
}
