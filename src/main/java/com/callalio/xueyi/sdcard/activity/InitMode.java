/*
 * Modes for the welcome flow, read by DbInitThread and by WelcomeHandler.
 */
package com.callalio.xueyi.sdcard.activity;

enum InitMode {
	XUEYIASSET,
	XUEYIUPDATA,
	ALLNEED,
	NONEED
}
