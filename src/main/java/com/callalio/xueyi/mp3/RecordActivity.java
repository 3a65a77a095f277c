/*
 * Moves a recording's disk work onto one looper thread: the caller converts samples and posts each
 * block, and the file and dataBytes are then touched only by code running on that thread. pending,
 * read by callers through pendingCount(), is guarded by the instance lock.
 */
package com.callalio.xueyi.mp3;

import android.os.HandlerThread;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;

/**
 * Writes a recording's samples to its file on a thread of its own, as 16-bit mono PCM in a WAV
 * container. The file is made with the first block written (so a caller may clear an old file
 * of the name right after starting); write() queues a block; stopping waits for the queue, then
 * fixes the header's sizes and closes the file (RecordStopHandler does that on this thread).
 */
public class RecordActivity extends HandlerThread {
    private final File target;
    private RandomAccessFile file;
    private final int sampleRate;
    private final CountDownLatch ready = new CountDownLatch(1);
    private RecordStopHandler handler;
    private int pending;
    private int dataBytes;

    public RecordActivity(File target, int sampleRate) {
        super("RecordActivity");
        this.sampleRate = sampleRate;
        this.target = target;
        start();
        // Waiting here makes sure handler is set before write() or stopWriting() can post to it.
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    protected void onLooperPrepared() {
        handler = new RecordStopHandler(this);
        ready.countDown();
    }

    public synchronized int pendingCount() {
        return pending;
    }

    public void write(short[] samples, int count) {
        // Samples go low byte first, so 0x1234 becomes 0x34, 0x12. The fresh array lets the caller
        // reuse samples once write() returns, and count must not exceed samples.length.
        final byte[] bytes = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        synchronized (this) {
            pending++;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    open();
                    file.write(bytes);
                    dataBytes += bytes.length;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // pending drops even after a failed write, so pendingCount() reaches zero once the
                // queue drains.
                synchronized (RecordActivity.this) {
                    pending--;
                }
            }
        });
    }

    /** Asks the writing thread to finish the file once every queued block is written. */
    public void stopWriting() {
        handler.sendEmptyMessage(1);
    }

    public void release() {
        try {
            // Calling open() here means a recording with no blocks still ends as a 44-byte file
            // with a data size of zero.
            open();
            file.seek(0);
            file.write(header());
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Makes the file, its header's room first, unless made already. */
    private void open() throws IOException {
        if (file == null) {
            target.getParentFile().mkdirs();
            file = new RandomAccessFile(target, "rw");
            // setLength(0) drops an older file's content before 44 zero bytes hold the header's
            // place.
            file.setLength(0);
            file.write(new byte[44]);
        }
    }

    private byte[] header() {
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        // The RIFF size counts all bytes after its first 8, which is the other 36 header bytes
        // plus the data, so 32000 data bytes give 32036.
        putInt(h, 4, 36 + dataBytes);
        put(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, sampleRate);
        // Byte rate is sampleRate times 2 bytes per mono sample, so 16000 Hz gives 32000.
        putInt(h, 28, sampleRate * 2);
        h[32] = 2;
        h[34] = 16;
        put(h, 36, "data");
        putInt(h, 40, dataBytes);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] h, int at, int v) {
        for (int i = 0; i < 4; i++) {
            // Little-endian: 32036 (0x7D24) is stored as 24 7D 00 00.
            h[at + i] = (byte) (v >> (8 * i));
        }
    }
}
