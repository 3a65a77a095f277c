/*
 * Main-thread handler that applies list-loading results to TopicAnswerListFragment, keyed by the
 * Bundle int "index". LoadPageThread posts 3 for a first load (footer plus new adapter) or 1 for
 * later pages (footer spinner), and 2 on failure; errors arrive as 6 with an "error" string, and 0
 * appends the fetched page held in answerArray. Messages arriving after the fragment sets released
 * are dropped, so no view is touched once it is gone.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeListFragAty;
import com.callalio.xueyi.sdcard.adapter.TopicAnswerAdapter;
import com.callalio.xueyi.sdcard.online.R;

	class ListUpdateHandler extends Handler {
		final TopicAnswerListFragment outerFragment;

		ListUpdateHandler(TopicAnswerListFragment fragment) {
			outerFragment = fragment;
		}

		public void handleMessage(Message message) {
			if (outerFragment.released) {
				return;
			} else {
				Bundle eventArguments = message.getData();
				int actionCode = eventArguments.getInt("index");
				switch (actionCode) {
				case 0:
					int itemCount = 0;
					if (outerFragment.answerArray != null) {
						itemCount = outerFragment.answerArray.length;
					}
					for (int i = 0; i < itemCount; ++i) {
						outerFragment.topicAnswers
								.add(outerFragment.answerArray[i]);
					}
					// answerArray is nulled so a repeated 0 finds nothing and adds no rows twice.
					outerFragment.answerArray = null;
					try {
						outerFragment.answerAdapter.notifyDataSetChanged();
					} catch (Exception ex) {
						ex.printStackTrace();
						Message errorMessage = new Message();
						errorMessage.getData().putInt("index", 6);
						errorMessage.getData().putString("error", ex.toString());
						outerFragment.handler.sendMessage(errorMessage);
					}
					// Example: after a 10-item page at pageNumber 1, the list grows by 10 and the
					// next request asks for page 2; loading is reset so another page may start.
					++outerFragment.pageNumber;
					outerFragment.footerView.setVisibility(View.GONE);
					outerFragment.loading = false;
					break;
				case 1:
					outerFragment.showFooterLoading();
					outerFragment.footerView.setVisibility(View.VISIBLE);
					break;
				case 2:
					outerFragment.showFooterError();
					// hasNextPage stays false until a footer tap sets it back to true.
					outerFragment.hasNextPage = false;
					break;
				case 3:
					outerFragment.showFooterLoading();
					// The footer is added non-selectable, with no data, before the adapter is
					// attached.
					outerFragment.listView.addFooterView(
							outerFragment.footerView, null, false);
					try {
						outerFragment.answerAdapter = new TopicAnswerAdapter(
								TopicAnswerListFragment.appContext,
								outerFragment.topicAnswers, true);
						outerFragment.listView
								.setAdapter(outerFragment.answerAdapter);
					} catch (Exception ex) {
						ex.printStackTrace();
						Message errorMessage = new Message();
						errorMessage.getData().putInt("index", 6);
						errorMessage.getData().putString("error", ex.toString());
						outerFragment.handler.sendMessage(errorMessage);
					}
					break;
				case 4:
					outerFragment.listView.setVisibility(View.GONE);
					outerFragment.failText.setVisibility(View.VISIBLE);
					outerFragment.failText.setText("亲，木有相关的信息。 ");
					outerFragment.failButton
							.setOnClickListener(new NoopClickListener(this));
					break;
				case 5:
					if ((outerFragment.listView.getFooterViewsCount() > 0)
							&& (outerFragment.footerView != null))
						outerFragment.listView
								.removeFooterView(outerFragment.footerView);
					break;
				case 6:
					String errorMessage = eventArguments.getString("error");
					AlertDialog.Builder builder = new AlertDialog.Builder(
							((TopicAnswerFreeListFragAty) outerFragment.getActivity()));
					builder.setIcon(R.drawable.icon_dialog)
							.setTitle("服务器出错").setMessage(errorMessage)
							.setPositiveButton("确定", new FinishActivityClickListener(this)).show();
					break;
				default:
					break;
				}
			}

		}
	}
