/*
 * Handles the cancel button by clearing downloadAllowed on the owner's updater and showing a
 * toast. It then broadcasts to WELCOME, MainAty and SdCardAboutAty with index 2 when forceUpdate
 * is set and 1 otherwise. VersionContentAty also gets a broadcast, without an index, unless
 * fromAbout is set. All state comes through owner.updater, so that object must be fully set up
 * before the dialog is shown.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

/**
 * Handles the cancel button of the update dialog
 */
class UpdateCancelListener implements DialogInterface.OnClickListener{
	final UpdateHandler2 owner;
	
	UpdateCancelListener(UpdateHandler2 owner){
		this.owner=owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cleared before any broadcast, so receivers reacting to them already see downloading as
		// refused.
		owner.updater.downloadAllowed=false;
		Toast.makeText(owner.updater.context, "您取消了更新", Toast.LENGTH_SHORT).show();
		// The two branches differ only in the index value sent, 2 for a forced update and 1
		// otherwise.
		if(owner.updater.forceUpdate){
			Intent i1=new Intent();
			i1.putExtra("index", 2);
			i1.setAction("android.intent.action.WELCOME");
			owner.updater.context.sendBroadcast(i1);
			Intent i2=new Intent();
			i2.putExtra("index", 2);
			i2.setAction("android.intent.action.MainAty");
			owner.updater.context.sendBroadcast(i2);
			Intent i6=new Intent();
			i6.putExtra("index", 2);
			i6.setAction("android.intent.action.SdCardAboutAty");
			owner.updater.context.sendBroadcast(i6);
			// When the dialog came from the about screen, VersionContentAty is not notified.
			if(!owner.updater.fromAbout){
				Intent i7=new Intent();
				i7.setAction("android.intent.action.VersionContentAty");
				owner.updater.context.sendBroadcast(i7);
			}
		}else{
			Intent i1=new Intent();
			i1.putExtra("index", 1);
			i1.setAction("android.intent.action.WELCOME");
			owner.updater.context.sendBroadcast(i1);
			Intent i2=new Intent();
			i2.putExtra("index", 1);
			i2.setAction("android.intent.action.MainAty");
			owner.updater.context.sendBroadcast(i2);
			Intent i6=new Intent();
			i6.putExtra("index", 1);
			i6.setAction("android.intent.action.SdCardAboutAty");
			owner.updater.context.sendBroadcast(i6);
			if(!owner.updater.fromAbout){
				Intent i7=new Intent();
				i7.setAction("android.intent.action.VersionContentAty");
				owner.updater.context.sendBroadcast(i7);
			}
		}
		
	}

}
