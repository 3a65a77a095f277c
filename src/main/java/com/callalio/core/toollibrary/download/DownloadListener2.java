package com.callalio.core.toollibrary.download;

/**
 * 下载保存监听器
 */
public interface DownloadListener2
{
	
	/**
	 * 开始下载
	 * @param strMessage 显示给用户的消息
	 */
	public void onStart(String url,String strMessage);
	
	/**
	 * 进度，可用来更新进度条，如:fileSize 200M downloadSize 80M =40%
	 * @param downloadSize 当前下载的文件大小
	 * @param fileSize 文件大小
	 */
	public void onProgress(String url,int downloadSize,int fileSize);
	
	/**
	 * 结束下载
	 * @param isSuccess true 成功，false 失败
	 * @param filePath 文件保存路径
	 */
	public void onFinish(String url,boolean isSuccess, String filePath);
	
	/**
	 * 取消下载
	 */
	public void onCancel(String url,String strMessage);
	
	/**
	 * 中断异常
	 */
	public void onError(String url,String strMessage);
	
}
