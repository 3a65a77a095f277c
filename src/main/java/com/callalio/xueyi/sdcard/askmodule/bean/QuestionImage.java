/*
 * Pairs a picture file path with a Bitmap that is loaded lazily, along with flags for visibility,
 * checked state and upload state.
 */
package com.callalio.xueyi.sdcard.askmodule.bean;

import android.graphics.Bitmap;

import com.callalio.xueyi.sdcard.askmodule.util.PhotoStore;

import java.io.IOException;
import java.io.Serializable;

public class QuestionImage implements Serializable{
	private Bitmap bitmap;
	public String path;
	boolean visible=true;
	
	public void setVisible(boolean visible){
		this.visible=visible;
	}
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public Bitmap getBitmap() {
		// 首次访问时按路径加载图片
		if(bitmap == null){
			// On failure the exception is only printed and null is returned. Because bitmap stays
			// null, the next call tries the load again.
			try {
				bitmap = PhotoStore.loadBitmap(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	/**
	 * A bitmap set here is returned as is, and getBitmap then no longer reads from path.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public  boolean checked;
	/** Set once the image has reached the server. */
	boolean uploaded;

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}
}
