/*
 * Background loop that reads audio from the VoiceRecorder's AudioRecord, writes each chunk to its
 * writer and reports a volume level while isRecording stays true. The recorder is prepared here
 * when it has no AudioRecord yet. If preparing throws, isRecording is cleared and the thread ends.
 */
package com.callalio.xueyi.mp3;

import android.media.AudioRecord;

import com.callalio.kg.toollibrary.log.Logger;

import java.io.IOException;

/**
 * 录音线程
 */
class RecordingThread extends Thread{

	final VoiceRecorder recorder;
	RecordingThread(VoiceRecorder voiceRecorder) {
		recorder = voiceRecorder;
	}

	@Override
	public void run() {
		if (recorder.audioRecord == null) {
			try {
				recorder.prepare();
			} catch (IOException e) {
				recorder.isRecording = false;
				e.printStackTrace();
				return;
			} catch (Exception e) {
				recorder.isRecording = false;
				e.printStackTrace();
				return;
			}
		}
		try {
			if (recorder.audioRecord != null) {
				recorder.audioRecord.startRecording();
			}
		} catch (Exception e) {
		}
		while(recorder.isRecording) {
			try {
				// 录制并转换
				if (recorder.audioRecord != null && recorder.audioRecord.getRecordingState()==AudioRecord.RECORDSTATE_RECORDING) {
					int read = recorder.audioRecord.read(recorder.buffer, 0, recorder.bufferSize);
					if (read > 0) {
						recorder.writer.write(recorder.buffer, read);
						int v = 0;
						// 将 buffer 内容取出，进行平方和运算
						for (int i = 0; i < recorder.buffer.length; i++) {
							v += recorder.buffer[i] * recorder.buffer[i];
						}
						// 平方和除以数据总长度，得到音量大小。
						int vxx = (int) (v / (float) read / 10.0f);
						vxx = Math.abs(vxx>>3);
					    Logger.logError("音量", vxx + "》》" + v + ">>" + read + "?>>>" + recorder.bufferSize);
						recorder.updateVolume(vxx);
					}
				}else{
					// Reports zero when not in the recording state, or when any exception occurs,
					// and the loop keeps running.
					recorder.updateVolume(0);
				}
			} catch (Exception e) {
				recorder.updateVolume(0);
			}
		}
	}
	
}
