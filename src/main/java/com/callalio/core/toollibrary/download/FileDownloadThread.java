/*
 * Downloads one URL over HTTP into a file named after the target path plus ".temp". When the byte
 * count equals Content-Length, it renames that file to the target. run checks that the SD card is
 * mounted, notifies onStart and then calls download. cancel sets a flag that the read loop checks
 * after each chunk. Every listener callback runs on this thread.
 */
package com.callalio.core.toollibrary.download;

import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.kg.toollibrary.log.SdCardChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载线程类
 */
public class FileDownloadThread extends Thread{
	/**
	 * Created lazily by addListener. The constructor always adds one listener, so the list is
	 * never null once the object is built. Null entries are skipped at every callback.
	 */
	private List<DownloadListener2> listeners;
	
	/**
	 * Taken from Content-Length, which is -1 when the header is missing.
	 */
	private int totalSize = 0;
	private int downloadedSize = 0;
	
	/**
	 * Checked once per 1024-byte chunk in the read loop.
	 */
	private boolean cancelled =false;
	public boolean running = false;
	
	final String tag = "DownloadThread";//调试标签
	/** 保存文件名 */
	private String fileName;
	/** 保存文件夹 */
	private String saveDir;
	/** 全路径字符串 */
	private String filePath;
	/** 数据请求地址 */
	private String url;
	
	private String sourceUrl;//原始URL
	
	public FileDownloadThread(String url,String savePath,String saveFileName,DownloadListener2 listener){
		this.url = url;
		this.saveDir = savePath;
		this.fileName = saveFileName;
		addListener(listener);
		// filePath belongs to this instance, so other instances do not change its target path.
		// A separator is added only when missing; for example, "/sdcard/d" and
		// "a.mp4" give "/sdcard/d/a.mp4".
		if(!savePath.endsWith(File.separator)){
			//保存PATH没有/
			filePath = savePath + File.separator + saveFileName;
		}else{
			filePath = savePath  + saveFileName;
		}
		sourceUrl = url;
	}
	
	public void run() {
		super.run();
		// A run that finds running already true only clears the flag and returns without
		// downloading.
		if(running){
			//如果启动就关闭
			running = false;
			return;
		}
		running = true;
		try {
			//1- - - - - - - - - - - - - - - - - - - - - - -判断sd状态
			if(!SdCardChecker.isSdCardMounted()){
				int listenersSize = listeners.size();
				for(int i=0;i<listenersSize;i++){
					DownloadListener2 l = listeners.get(i);
					if(l!=null){
						l.onError(sourceUrl,"您没有安装SD卡");
					}
				}
				running = false;
				return;
			}
			
			//2- - - - - - - - - - - - - - - - - - - - - - -建立下载请求
			int listenersSize = listeners.size();
			for(int i=0;i<listenersSize;i++){
				DownloadListener2 l = listeners.get(i);
				if(l!=null){
					l.onStart(sourceUrl,"正在获取资源...");
				}
			}
			// download reports its own failures. Unchecked exceptions reach the catch below, which
			// only prints them.
			download();
			running = false;
		} catch (Exception e) {
			e.printStackTrace();
			running = false;
		}
		super.run();
	}
	
	/**
	 * Stops the read loop at its next chunk. The partial temp file is left in place.
	 */
	public void cancel(){
		running = false;
		cancelled = true;
		this.totalSize = 0;
		this.downloadedSize = 0;
	}
	
	public void addListener(DownloadListener2 listener){
		if(listeners==null){
			listeners = new ArrayList<DownloadListener2>();
		}
		listeners.add(listener);
	}
	
	/**
	 * 下载到临时文件，完成后重命名为目标文件
	 */
	private void download() {
		//0-创建文件夹并且判断
		File saveFile = new File(saveDir);
		// Fails only when the directory is missing and mkdirs also fails.
		if(!saveFile.exists()&&!saveFile.mkdirs()){
			//文件路径不能创建
			int listenersSize = listeners.size();
			for(int i=0;i<listenersSize;i++){
				DownloadListener2 l = listeners.get(i);
				if(l!=null){
					l.onError(sourceUrl,"无法创建文件路径！");
				}
			}
			return;
		}
		//准备流
		FileOutputStream oFileOutputStream = null;//(用于数据捕获)
		try {
			//0-创建临时文件并且判断
			File tempFile=new File(filePath+".temp");//文件存放
			// If an old temp file cannot be deleted, onError is sent, but the code still goes on
			// and opens that file in append mode below.
			if(tempFile.exists()&&!tempFile.delete()){
				//该文件存在，但是删除失败
				int listenersSize = listeners.size();
				for(int i=0;i<listenersSize;i++){
					DownloadListener2 l = listeners.get(i);
					if(l!=null){
						l.onError(sourceUrl,"无法覆盖源文件");
					}
				}
			}
			//1-保存文件，打开流,创建文件
			oFileOutputStream = new FileOutputStream(tempFile, true);//原理是不存在此文件就创建
			//2-根据路径获取服务器连接对象
			URL s=new URL(url);
			// Both the connect timeout and the read timeout are 20000 ms, that is 20 s.
			HttpURLConnection http=(HttpURLConnection)s.openConnection();//使用URLConnection打开连接
			http.setConnectTimeout(20000);//设置超时为20s
			http.setReadTimeout(20000);
			
			// Any status other than 200, such as 206 or 404, reports onError with the code and
			// reads nothing.
			if(http.getResponseCode()!=HttpURLConnection.HTTP_OK){
				//服务器相应码不对，终止下载
				int listenersSize = listeners.size();
				for(int i=0;i<listenersSize;i++){
					DownloadListener2 l = listeners.get(i);
					if(l!=null){
						l.onError(sourceUrl,"连接服务器出错CODE="+http.getResponseCode());
					}
				}
			}else{
				//服务器连接成功
				InputStream livibility = http.getInputStream();
				
				//3-下载前准备
				this.totalSize = http.getContentLength();//文件总大小
				byte[] b = new byte[1024];
				int tempNum=0;//临时数据变量 
				//4-开始下载
				this.downloadedSize = 0;
				int listenersSize = listeners.size();
				for(int i=0;i<listenersSize;i++){
					DownloadListener2 l = listeners.get(i);
					if(l!=null){
						// Sends 0 of totalSize first, so listeners can set up progress before any
						// bytes arrive.
						l.onProgress(sourceUrl,0,totalSize);
					}
				}
				// read returns -1 at end of stream; each write uses only the tempNum bytes that
				// were actually read.
				while((tempNum = livibility.read(b)) != -1){
					//中间要检测任务是否接受了取消指令
					if (cancelled){
						break;  
					}
					oFileOutputStream.write(b, 0, tempNum);
					this.downloadedSize+=tempNum;
					listenersSize = listeners.size();
					for(int i=0;i<listenersSize;i++){
						DownloadListener2 l = listeners.get(i);
						if(l!=null){
							l.onProgress(sourceUrl,this.downloadedSize,totalSize);
						}
					}
				}
				oFileOutputStream.flush();
				//5-关闭文件流
				oFileOutputStream.close();
				//6-结束下载
				if(cancelled){
					//取消下载
					int listenersSize2 = listeners.size();
					for(int i=0;i<listenersSize2;i++){
						DownloadListener2 l = listeners.get(i);
						if(l!=null){
							l.onCancel(sourceUrl,"取消下载！");
						}
					}
				}else{
					//判断总数是否相等
					if(totalSize==downloadedSize&&totalSize!=0){
						//删除原有文件
						FileUtil.deleteFile(filePath);
						//重命名临时文件
						if(tempFile.renameTo(new File(filePath))){
							//下载成功
							int listenersSize2 = listeners.size();
							// Reached when the count equals a non-zero Content-Length, for example
							// 2048 read as two 1024-byte chunks. By then the old target has been
							// deleted and the temp file renamed.
							for(int i=0;i<listenersSize2;i++){
								DownloadListener2 l = listeners.get(i);
								if(l!=null){
									l.onFinish(sourceUrl,true,filePath);
								}
							}
						}else{
							//下载出错，因为命名问题
							int listenersSize2 = listeners.size();
							for(int i=0;i<listenersSize2;i++){
								DownloadListener2 l = listeners.get(i);
								if(l!=null){
									l.onError(sourceUrl,"下载出错END");
								}
							}
						}
						Logger.logWarn(tag, "下载成功---"+fileName+"fileSize="+totalSize+"downSize="+downloadedSize);
					}else if(totalSize!=downloadedSize){
						//意外断开
						int listenersSize2 = listeners.size();
						// Covers short reads and a missing Content-Length, since -1 never equals
						// the counted bytes. A body of 0 bytes with Content-Length 0 matches
						// neither branch, so no listener is called.
						for(int i=0;i<listenersSize2;i++){
							DownloadListener2 l = listeners.get(i);
							if(l!=null){
								l.onError(sourceUrl,"下载文件出错（SIZE）");
							}
						}
						Logger.logWarn(tag, "下载失败---"+fileName+"fileSize="+totalSize+"downSize="+downloadedSize);
					}
				}
			}
		} catch (MalformedURLException e) {
			// MalformedURLException is a subclass of IOException and is caught first here, so it
			// notifies no listener.
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
			int listenersSize2 = listeners.size();
			for(int i=0;i<listenersSize2;i++){
				DownloadListener2 l = listeners.get(i);
				if(l!=null){
					l.onError(sourceUrl,"下载出错，请重新下载（IO）");
				}
			}
		} finally{
			// The stream may already be closed after a normal finish; closing a FileOutputStream a
			// second time has no effect.
			if(oFileOutputStream!=null){
				try {
					oFileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			oFileOutputStream=null;
		}
	}
	
}
