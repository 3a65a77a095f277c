package com.callalio.xueyi.mp3;

public class VoiceRecorder {
}
