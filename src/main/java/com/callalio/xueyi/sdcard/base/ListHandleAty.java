/*
 * Base for screens that show one or more paged lists. Each list is addressed by an index into
 * parallel arrays of list views, adapters, data, loading and has-more flags, page numbers, totals
 * and footer views. initLists sizes those arrays and builds the footers, and the subclass fills
 * listViews, adapters and handler before asking for a page. loadPage marks the list busy, shows a
 * loading footer and starts a PageLoadThread. parseResponse reads the XML reply, passes the root
 * to handleElement on success, and posts a message to handler carrying the index.
 */
package com.callalio.xueyi.sdcard.base;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.online.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public abstract class ListHandleAty extends BasicAty {
	/**
	 * Every array here gets the length given to initLists and stays null until initLists runs.
	 */
	public ListView[] listViews = null;
	public BaseAdapter[] adapters = null;
	public List[] dataLists = null;
	public Handler handler = null;
	public Object lock = new Object();
	public boolean[] loading;
	public boolean[] hasMore;
	protected int[] pageNumbers;
	public int[] totalCounts;

	protected String requestName;

	protected View[] footViews;
	protected TextView footText;
	protected ProgressBar footProgress;
	protected Button footButton;
	protected ImageView footImage;

	public void loadPage(int index) {

		// A second call while a page for the same index is loading is ignored. Nothing in this
		// class sets the flag back, so whatever handles the result must clear it before another
		// load can start.
		if (loading[index]) {

			return;
		}

		loading[index] = true;
		showListFooter(index);

		PageLoadThread thread = new PageLoadThread(this,this, index);
		thread.start();
	}

	/**
	 * 唤醒所有等待锁的线程
	 */
	private void notifyLock() {
		// notifyAll needs the monitor of lock, hence the synchronized block.
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	public void initLists(int len) {

		listViews = new ListView[len];
		adapters = new BaseAdapter[len];
		dataLists = new List[len];
		loading = new boolean[len];
		hasMore = new boolean[len];
		pageNumbers = new int[len];
		totalCounts = new int[len];

		// Every list starts idle and assumed to have more pages. Page numbers and totals keep
		// Java's default of 0.
		for (int i = 0; i < len; i++) {
			loading[i] = false;
			hasMore[i] = true;
		}

		initFootViews(len);
	}

	/**
	 * 初始化所有FootViews
	 */
	public void initFootViews(int len) {
		footViews = new View[len];
		for (int i = 0; i < len; i++) {
			// Each list gets its own inflated footer. The shared footButton, footProgress,
			// footText and footImage fields end up pointing at the last footer's views, which is
			// why the show methods look them up again per index.
			footViews[i] = LayoutInflater.from(this).inflate(R.layout.listfoot,
					null);
			footButton = (Button) footViews[i].findViewById(R.id.listfoot_btn);
			footProgress = (ProgressBar) footViews[i]
					.findViewById(R.id.listfoot_progressbar);
			footText = (TextView) footViews[i].findViewById(R.id.listfoot_text);
			footImage = (ImageView) footViews[i].findViewById(R.id.listfoot_img);
			footButton.setOnClickListener(new ActionClickListener(this));

		}

	}

	/**
	 * 弹出Toast消息
	 * 
	 * @param s
	 */
	public void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示FootView
	 */
	public void showListFooter(int index) {
		// A footer is added only when the list has no footer at all, so repeated calls do not
		// stack footers. The false argument makes the footer non-selectable.
		if (listViews[index].getFooterViewsCount() <= 0) {
			if (footViews != null && footViews[index] != null) {
				listViews[index].addFooterView(footViews[index], null, false);
			}
		}
		// The adapter is set after the footer, because ListView before API level 19 refuses
		// addFooterView once an adapter is set.
		if (listViews[index].getAdapter() == null) {
			listViews[index].setAdapter(adapters[index]);
		}
		showLoadingFoot(index);
	}

	/**
	 * 显示列表的正在加载状态
	 */
	public void showLoadingFoot(int index) {
		footViews[index].setVisibility(View.VISIBLE);
		// Re-resolves the child views of this index's footer, because the shared fields may still
		// refer to another list's footer.
		footButton = (Button) footViews[index].findViewById(R.id.listfoot_btn);
		footProgress = (ProgressBar) footViews[index]
				.findViewById(R.id.listfoot_progressbar);
		footText = (TextView) footViews[index].findViewById(R.id.listfoot_text);
		footImage = (ImageView) footViews[index].findViewById(R.id.listfoot_img);
		footButton.setVisibility(View.GONE);
		footImage.setVisibility(View.GONE);
		footProgress.setVisibility(View.VISIBLE);
		footText.setText("正在加载");
	}

	/**
	 * 删除当前的FootView
	 */
	public void removeListFooter(int index) {
		if (listViews[index].getFooterViewsCount() > 0) {
			if (footViews != null && footViews[index] != null) {
				listViews[index].removeFooterView(footViews[index]);
			}
		}
	}

	/**
	 * 加载失败的Foot View
	 */
	public void showLoadFailed(int index) {
		footViews[index].setVisibility(View.VISIBLE);
		footButton = (Button) footViews[index].findViewById(R.id.listfoot_btn);
		footProgress = (ProgressBar) footViews[index]
				.findViewById(R.id.listfoot_progressbar);
		footText = (TextView) footViews[index].findViewById(R.id.listfoot_text);
		footImage = (ImageView) footViews[index].findViewById(R.id.listfoot_img);
		footProgress.setVisibility(View.GONE);
		footButton.setVisibility(View.VISIBLE);
		footImage.setVisibility(View.VISIBLE);
		footText.setText("加载失败!");
	}

	/**
	 * 隐藏Foot，当所有数据加载完成的时候
	 */
	public void hideFoot(int index) {
		// INVISIBLE keeps the footer's space in the list; removeListFooter is the way to drop the
		// footer entirely.
		footViews[index].setVisibility(View.INVISIBLE);
	}

	/**
	 * Method:parseResponse 解析XML的返回数据
	 * 
	 * @param is
	 * @param index
	 * @return true to 解析成功 if success,false otherwise.
	 */
	protected boolean parseResponse(InputStream is, int index) {

		boolean result = true;
		DocumentBuilderFactory docBuilderFactory = null;
		DocumentBuilder docBuilder = null;
		Document doc = null;
		Element root = null;
		String s = null;
		docBuilderFactory = DocumentBuilderFactory.newInstance();
		// 不展开实体引用，并尽可能禁止DOCTYPE声明，防止外部实体注入
		docBuilderFactory.setExpandEntityReferences(false);
		try {
			// Not every parser knows this feature. When it is rejected, the exception is swallowed
			// and parsing goes on with only entity expansion turned off.
			docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 当前解析器不支持该特性
		}
		try {
			docBuilder = docBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			Logger.logPrint("文件解析:解析配置出错！");
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			Logger.logPrint("文件解析:解析配置出错----------");
			e.printStackTrace();
			return false;
		}

		try {
			// Any parse or read failure is logged and returns false without posting to handler, so
			// the caller sees only the return value.
			doc = docBuilder.parse(is);
		} catch (SAXException e) {
			Logger.logPrint("文件解析:SAX出错！");
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			Logger.logPrint("文件解析:读写出错！");
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			Logger.logPrint("文件解析:SAX出错----------");
			e.printStackTrace();
			return false;
		}

		try {
			root = doc.getDocumentElement();
			Logger.logPrint("root的名字-->" + root.getNodeName());

			// getAttribute returns an empty string when the attribute is missing, so such a reply
			// reaches the final else and yields false.
			s = root.getAttribute("response");
			Logger.logPrint("s的值-->" + s);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// 获取返回数组状态及数据
		if (s.equals("success")) {
			handleElement(root, index);
			handler.obtainMessage(1, index, 0)
					.sendToTarget();
		} else if (s.equals("error")) {
			// The text of the first code and msg elements is read only for logging; neither is
			// passed on to handler.
			String code = root.getElementsByTagName("code").item(0)
					.getFirstChild().getNodeValue();
			Logger.logPrint("错误代码---->" + code);
			String msg = root.getElementsByTagName("msg").item(0)
					.getFirstChild().getNodeValue();
			Logger.logPrint("错误信息---->" + msg);
			handler.obtainMessage(2, index, 0)
					.sendToTarget();
			result = false;
		} else {
			result = false;
		}

		return result;
	}

	public abstract void refreshData();

	/**
	 * 根据请求到的数据，组装成listView显示的传值
	 * 
	 * @param data
	 * @param index
	 * */
	public abstract void handleData(HashMap<String, String> data, int index);

	/**
	 * 根据请求到的数据，组装成listView显示的传值
	 * 
	 * @param element
	 * @param index
	 */
	public abstract void handleElement(Element element, int index);
}
