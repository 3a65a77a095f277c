/*
 * Unlike the cancel listener, this leaves downloadAllowed unchanged, sends no toast and never
 * notifies VersionContentAty; index 2 goes out for a forced update and 1 otherwise.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

/**
 * Dialog button handler that posts message type 5 and broadcasts the navigation index
 */
class UpdateLaterListener implements DialogInterface.OnClickListener{
	final VersionUpdater owner;
	
	UpdateLaterListener(VersionUpdater owner){
		this.owner=owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The message keeps the default what value of 0, so the handler must read "type" from the
		// data bundle to tell it apart.
		Message msg=new Message();
		msg.getData().putInt("type", 5);
		owner.handler.sendMessage(msg);
		if(owner.forceUpdate){
			Intent i1=new Intent();
			i1.putExtra("index", 2);
			i1.setAction("android.intent.action.WELCOME");
			owner.context.sendBroadcast(i1);
			Intent i2=new Intent();
			i2.putExtra("index", 2);
			i2.setAction("android.intent.action.MainAty");
			owner.context.sendBroadcast(i2);
			Intent i3=new Intent();
			i3.putExtra("index", 2);
			i3.setAction("android.intent.action.SdCardAboutAty");
			owner.context.sendBroadcast(i3);
		}else{
			Intent i1=new Intent();
			i1.putExtra("index", 1);
			i1.setAction("android.intent.action.WELCOME");
			owner.context.sendBroadcast(i1);
			Intent i2=new Intent();
			i2.putExtra("index", 1);
			i2.setAction("android.intent.action.MainAty");
			owner.context.sendBroadcast(i2);
			Intent i3=new Intent();
			i3.putExtra("index", 1);
			i3.setAction("android.intent.action.SdCardAboutAty");
			owner.context.sendBroadcast(i3);
		}
	}

}
