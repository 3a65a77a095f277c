/*
 * Applies list-screen updates on the handler's thread in response to messages whose data holds an
 * int index code, and ignores every message while the fragment's flagY is set. Code 0 merges a
 * freshly parsed page into the list, 1 shows the loading footer, 2 shows the error footer, 3
 * attaches the footer and builds a new adapter, 4 and 5 remove the footer, 6 is only logged, and 7
 * redraws after a read report. Background threads such as LoadQuestionListThread and MsgReadThread
 * post these codes through the fragment's listHandler.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.askmodule.answer.MyQuestionAdapter;
import com.callalio.xueyi.sdcard.askmodule.bean.QuestionBcInfo;

/**
 * 对ListView对象负责的主线程回调Handler
 * <p>
 * 每当解析结束,更新界面时,在这里进行Message的接收和处理
 * 
 */
class ListUpdateHandler extends Handler {
	
	/**
	 * All state lives on the fragment; this handler reads and writes its fields directly.
	 */
	final QuestionListFragment fragment;
	
	ListUpdateHandler(QuestionListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!fragment.flagY) {
			switch (msg.getData().getInt("index")) {
			case 0: {
				// A null parsed array counts as an empty page, and pageIndex is still advanced
				// below.
				int length = fragment.questionItems != null ? fragment.questionItems.length : 0;
				for (int i = 0; i < length; i++) {
					fragment.questionList.add(fragment.questionItems[i]);
				}
				// Cleared so that the same parsed page is not appended twice if code 0 arrives
				// again.
				fragment.questionItems = null;
				
				try {
					fragment.adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					// A failed redraw is reported as code 6, which only logs it.
					final Message msg1 = new Message();
					msg1.getData().putInt("index", 6);
					msg1.getData().putString("error", e.toString());
					fragment.listHandler.sendMessage(msg1);
				}
				// For example, pageIndex 1 becomes 2, and the next LoadQuestionListThread request
				// sends page=2.
				fragment.pageIndex++;
				fragment.footView.setVisibility(View.GONE);
				fragment.loading = false;
				
				try {
					// selectedIndex is set by a list click; -1 means no item is waiting for a
					// reload notice.
					if (fragment.selectedIndex != -1) {
						Intent intent = new Intent("zwzd.broadcast.reload");
						if(fragment.questionList.get(fragment.selectedIndex).getAttachments()!=null&& fragment.questionList.get(fragment.selectedIndex).getAttachments().size()>0){
							QuestionBcInfo questionBcInfo = new QuestionBcInfo();
							
							// Takes the last attachment; with three links, the one at index 2 is
							// sent.
							questionBcInfo = fragment.questionList.get(fragment.selectedIndex).getAttachments().get(fragment.questionList.get(fragment.selectedIndex).getAttachments().size()-1);
							
							Bundle bundle = new Bundle();
							bundle.putSerializable("QuestionBCInfo", questionBcInfo); // 列表的最后一个链接
							intent.putExtras(bundle);
						}
						
						
						if (fragment.getActivity() != null) {
							fragment.getActivity().sendBroadcast(intent);
						}
						// Reset so the broadcast goes out only once for each selection.
						fragment.selectedIndex = -1;
					}
				} catch (IndexOutOfBoundsException e) {
					// An out-of-range index is swallowed here before the reset above runs, so
					// selectedIndex keeps its value.
					e.printStackTrace();
				}
				break;
			}
			case 1:
				fragment.showFootLoading();
				Logger.logDebug(Logger.version, "1");
				fragment.footView.setVisibility(View.VISIBLE);
				break;
			case 2:
				fragment.showFootError();
				fragment.firstPage = false;
				Logger.logDebug(Logger.version, "2");
				break;
			case 3:
				fragment.showFootLoading();
				if (fragment.getActivity() != null) {
					// The footer is added before setAdapter, which ListView requires on older
					// platform versions. Passing null data and false makes the footer not
					// selectable.
					fragment.listView.addFooterView(fragment.footView, null, false);
					fragment.adapter = new MyQuestionAdapter(fragment
							.getActivity(), fragment.questionList,fragment.listView);
					fragment.listView.setAdapter(fragment.adapter);
					Logger.logDebug(Logger.version, "3");
				}
				break;
			case 4:
				// The count check avoids removing a footer that was never attached.
				if (fragment.listView.getFooterViewsCount() > 0) {
					if (fragment.footView != null) {
						fragment.listView.removeFooterView(fragment.footView);
					}
				}
				Logger.logDebug(Logger.version, "4");
				break;
			case 5:
				if (fragment.listView.getFooterViewsCount() > 0) {
					if (fragment.footView != null) {
						fragment.listView.removeFooterView(fragment.footView);
					}
					
				}
				Logger.logDebug(Logger.version, "5");
				break;
			case 6:
				Logger.logDebug(Logger.version, "6");
				break;

			case 7:// 当已读接口更新数据的时候
				try {
					// Code 7 only redraws, because MsgReadThread has already cleared the item's
					// msgNos.
					fragment.adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					final Message msg1 = new Message();
					msg1.getData().putInt("index", 6);
					msg1.getData().putString("error", e.toString());
					fragment.listHandler.sendMessage(msg1);
				}
				break;
			default:
				break;
			}
		}
	}
}
