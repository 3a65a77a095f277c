/*
 * Applies status messages from PaperListFragment2 and its loader thread to the fragment's list,
 * adapter and footer. Each message carries an integer "index": -1 opens a progress dialog, 0
 * appends loaded rows, 1 shows the loading footer, 2 the error footer, 3 does first-load setup, 4
 * shows the empty-result tips and 5 removes the footer; any other code only has its allCount
 * applied. An optional "allCount" is stored into totalCount before the code is handled.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callalio.xueyi.sdcard.adapter.UnifiedExamListAdapter;

class PaperMessageHandler extends Handler {
    final PaperListFragment2 fragment;

    PaperMessageHandler(PaperListFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // -1 means the message carried no allCount, so totalCount keeps its value.
        int allCount = msg.getData().getInt("allCount", -1);
        if (allCount != -1)
            fragment.totalCount = msg.getData().getInt("allCount");
        int curCount = 0;
        switch (msg.getData().getInt("index")) {
            case -1:
                fragment.activity.showProgressDialog();
                break;
            case 0:
                // 成功得到数据
                curCount = fragment.pendingPapers != null ? fragment.pendingPapers.length : 0;
                // Page 1 replaces the list and later pages append to it; page then advances so the
                // next request asks for the following page.
                if (fragment.page == 1) {
                    fragment.papers.clear();
                }
                for (int i = 0; i < curCount; i++) {
                    fragment.papers.add(fragment.pendingPapers[i]);
                }
                fragment.pendingPapers = null;
                fragment.adapter.notifyDataSetChanged();
                fragment.page++;
                //隐藏底部view
                fragment.footerView.setVisibility(View.GONE);
                // Clearing loading here lets the next request start a new thread.
                fragment.loading = false;
                break;
            case 1:
                //加载中
                fragment.showFooterLoading();
                fragment.footerView.setVisibility(View.VISIBLE);
                break;
            case 2:
                // 错误处理
                fragment.showFooterError();
                fragment.hasMore = false;
                break;
            case 3:
                //由于是第一次加载，这里显示第一个加载页面，但是listview的数据还是空白
                fragment.showFooterLoading();
                // The count check keeps a repeated first load after onFirstIndex from adding the
                // same footer twice.
                if (PaperListFragment2.resultListView.getFooterViewsCount() == 0) {
                    PaperListFragment2.resultListView.addFooterView(fragment.footerView, null, false);
                }
                // The new adapter wraps the fragment's papers list itself, so rows appended in the
                // index 0 case appear after notifyDataSetChanged.
                fragment.adapter = new UnifiedExamListAdapter(fragment.activity, fragment.papers, 1, 1);
                PaperListFragment2.resultListView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetInvalidated();
                break;
            case 4:
                // 显示“未找到想要信息”文本
                PaperListFragment2.resultListView.setVisibility(View.GONE);//不显示listview
                //显示提示信息
                fragment.tipsText.setVisibility(View.VISIBLE);
                fragment.tipsText.setText("亲，木有找到你想要的信息。 ");
                fragment.adviseButton.setOnClickListener(new EmptyClickListener(this));

                break;
            case 5:
                // 移除底部view
                if (PaperListFragment2.resultListView.getFooterViewsCount() > 0) {
                    if (fragment.footerView != null) {
                        PaperListFragment2.resultListView.removeFooterView(fragment.footerView);
                    }
                }
                break;
        }
    }
}
