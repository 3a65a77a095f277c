/*
 * Receives the letter string from a letter index each time the finger reaches a new letter.
 */
package com.callalio.xueyi.sdcard.customize;

/**
 * Told which letter of a letter index is touched.
 */
public interface LetterChangeListener {
    void onLetterChanged(String letter);
}
