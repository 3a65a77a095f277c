/*
 * Applies query results on the main thread: each message's "index" extra selects a UI step, and
 * any "allCount" extra is first copied into the fragment. Index 3 sets up the footer and adapter,
 * 1 and 2 show the footer spinner or error, 0 appends pendingPapers, 4 shows the empty tip and 5
 * removes the footer.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callalio.xueyi.sdcard.adapter.UnifiedExamListAdapter;

class PaperListHandler extends Handler {

    final PaperListFragment3 owner;

    PaperListHandler(PaperListFragment3 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.getData().getInt("allCount", -1) != -1) {
            owner.allCount = msg.getData().getInt("allCount");// 总条数
        }
        switch (msg.getData().getInt("index")) {
            case -1:
                owner.activity.showProgressDialog();
                break;
            case 0:
                int len = 0;
                if (owner.pendingPapers != null) {
                    len = owner.pendingPapers.length;
                }
                // On page 1 the list is cleared first, so a restarted first page replaces the old
                // rows rather than extending them.
                if (owner.curPage == 1) {
                    owner.papers.clear();
                }
                for (int i = 0; i < len; i++) {
                    owner.papers.add(owner.pendingPapers[i]);
                }
                owner.pendingPapers = null;
                owner.adapter.notifyDataSetChanged();
                // curPage advances only here, after a page is applied, so a failed query is
                // retried on the same page.
                owner.curPage++;
                // ListView加载完了更新状态
                owner.footerView.setVisibility(View.GONE);
                owner.loading = false;
                break;
            case 1:
                owner.showFooterLoading();
                owner.footerView.setVisibility(View.VISIBLE);
                break;
            case 2:
                owner.showFooterError();
                owner.canLoadMore = false;
                break;
            case 3:// 第一次加载
            {
                owner.showFooterLoading();
                // Adding the footer before setAdapter keeps it valid on platform versions that
                // reject footers added after an adapter is set; the count check stops duplicates.
                if (PaperListFragment3.listView.getFooterViewsCount() == 0)
                    PaperListFragment3.listView.addFooterView(owner.footerView, null, false);

                // The adapter wraps the fragment's papers list itself, so later appends show after
                // notifyDataSetChanged.
                owner.adapter = new UnifiedExamListAdapter(
                        owner.activity,
                        owner.papers,
                        1, 0);
                PaperListFragment3.listView.setAdapter(owner.adapter);
                owner.adapter.notifyDataSetInvalidated();
            }
            break;
            case 4:// 搜索结果为0
            {
                PaperListFragment3.listView.setVisibility(View.GONE);
                owner.tipsText.setVisibility(View.VISIBLE);
                owner.tipsText.setText("亲，木有找到你想要的信息。 ");
                owner.adviseButton.setOnClickListener(new NoResultButtonListener(this));
            }
            break;
            case 5:// 最后一页，删除footer
                if (PaperListFragment3.listView.getFooterViewsCount() > 0 && owner.footerView != null)
                    PaperListFragment3.listView.removeFooterView(owner.footerView);
                break;
        }
    }
}
