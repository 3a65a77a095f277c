package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

/**
 * Sent when the user wants to open the settings on order to activate WIFI/ enable internet connection
 */
final class OpenSettingsListener implements DialogInterface.OnClickListener{
	final Context context;
	
	OpenSettingsListener(Context context){
		this.context=context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// SDK_INT above 10 opens the main settings screen. Older versions open the wireless
		// settings directly.
		if (Build.VERSION.SDK_INT > 10) {
			context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
		} else {
			context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
		
	}

}
