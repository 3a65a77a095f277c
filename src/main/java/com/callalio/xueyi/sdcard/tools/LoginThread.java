package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.bean.CourseBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

//thread to help fetch the user Id
class LoginThread extends Thread{
	Context context;
	String machineCode;
	int type;
	CourseBean courseBean;
	
	/**
	 * type is passed on as the navigation index: 1 or 2 open an activity after login.
	 */
	public LoginThread(Context context,String machineCode,int type,CourseBean courseBean){
		this.context=context;
		this.machineCode=machineCode;
		this.type=type;
		this.courseBean=courseBean;
	}

	@Override
	public void run() {
		//flag that keeps a second login request from running at the same time
		if(!AccountHelper.reentrantLockHelper){
			AccountHelper.reentrantLockHelper=true;
			Map<String, String> params=new HashMap<String, String>();
			params.put("machinecode", machineCode);
			// Runs on this background thread, so the network call does not block the UI.
			InputStream streamResponse=new ApiClient(context).fetchStream(AccountHelper.userIdUrl, params);
			if(streamResponse==null){
				// The flag is cleared before the toast so a later login can try again.
				AccountHelper.reentrantLockHelper=false;
				// no response, probably losing connection while calling the API
				// toasts must be shown from the main thread
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "注册信息失败，请检查网络！", Toast.LENGTH_SHORT).show();
					}
				});
			}else{
				//start the parsing of the stream
				try {
					// DOMException is unchecked, so it needs its own catch alongside the checked
					// parser exceptions.
					try {
						if(!AccountHelper.parseLoginResponse(context,streamResponse,type,courseBean)){
							AccountHelper.reentrantLockHelper=false;
							return;
						}
						AccountHelper.reentrantLockHelper=false;
					} catch (DOMException e) {
						//wrongly formatted XML
						AccountHelper.reentrantLockHelper=false;
						return;
					}
				} catch (ParserConfigurationException e) {
					AccountHelper.reentrantLockHelper=false;
					return;
				} catch (SAXException s) {
					AccountHelper.reentrantLockHelper=false;
					return;
				} catch(IOException ne){
					AccountHelper.reentrantLockHelper=false;
					return;
				}
				AccountHelper.reentrantLockHelper=false;
				super.run();
			}
		}
	}
}
