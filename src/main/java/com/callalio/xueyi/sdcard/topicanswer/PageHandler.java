/*
 * Drives the answer page's lazily filled list on the looper of the thread that built it. Messages
 * are routed by the "index" int in their data bundle, not by what, so a message whose bundle lacks
 * that key takes case 0. Case 7 turns the scroll position into a flag for checkPageScroll, case 8
 * slides a window of filled web views over the answers, and cases 6 and 0 append a parsed page.
 * All state lives in owner.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.bean.TopicAnswerInfo;

class PageHandler extends Handler
{
    final AnswerInfoFragment owner;

    PageHandler(AnswerInfoFragment fragment)
    {
        super();
        owner = fragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        int scrollFlag = 0;
        switch (message.getData().getInt("index")) {
        case 7: // '\007'
        {
            int contentHeight = owner.layout.getHeight();
            int preloadHeight;
            // With too few loaded items, or fewer web views than currentIndex, preloadHeight and
            // scrollFlag both stay 0.
            if(owner.loadedCount >= owner.preloadCount && owner.webViews.size() >= owner.currentIndex)
            {
                int index = owner.currentIndex - 1;
                int restHeight = 0;
                // Sums the foot views from the current item to the end of the list.
                for(; index < owner.footViews.size(); index++)
                    restHeight += ((View)owner.footViews.get(index)).getHeight();

                preloadHeight = 0;
                // Adds the foot heights of the preloadCount items ending at currentIndex-1; a step
                // one before index 0 adds layoutTop's height instead.
                for(int j = 0; j < owner.preloadCount; j++)
                    if(owner.currentIndex - j == 0)
                        preloadHeight += owner.layoutTop.getHeight();
                    else
                    if(owner.currentIndex - 1 - j >= 0 && owner.currentIndex - 1 - j < owner.webViews.size())
                        preloadHeight += ((View)owner.footViews.get(owner.currentIndex - 1 - j)).getHeight();

                int scrollY = owner.scrollView.getScrollY();
                int viewHeight = owner.scrollView.getHeight();
                // Example: content 5000, rest 1000, preload 2000 and view 800 give thresholds 2800
                // and 2400, so scrollY 3000 yields 1, 2000 yields 2 and 2600 yields 0.
                if(scrollY > contentHeight - restHeight - preloadHeight / 5 - viewHeight)
                    scrollFlag = 1;
                if(scrollY < contentHeight - restHeight - (preloadHeight * 4) / 5)
                    scrollFlag = 2;
            } else
            {
                preloadHeight = 0;
            }
            int scrollY = owner.scrollView.getScrollY();
            owner.checkPageScroll(contentHeight, scrollY, preloadHeight, scrollFlag);
            break;
        }

        case 8: // '\b'
            // Scrolling down at the last built web view while answers remain: this may fetch the
            // next page, then empties the view preloadCount behind.
            if(owner.webViews.size() == owner.currentIndex && owner.loadedCount < owner.totalCount && owner.currentIndex <= owner.answerItems.size() && message.getData().getInt("flagUpDown") != 2)
            {
                // Fetches only when a footer load was requested, the network is up, and no load,
                // busy state or submit is in progress.
                if(owner.footRequested && owner.networkAvailable && !owner.footLoading && !owner.footBusy && !owner.submitting)
                    owner.loadAnswerList();
                // With preloadCount 3 and currentIndex 5 this touches index 1: its title view
                // takes the web view's height, then the content is blanked.
                if(owner.currentIndex > owner.preloadCount && ((WebView)owner.webViews.get((owner.currentIndex - owner.preloadCount) - 1)).getUrl() != null)
                {
                    if(((TextView)owner.titleViews.get((owner.currentIndex - owner.preloadCount) - 1)).getHeight() <= ((WebView)owner.webViews.get((owner.currentIndex - owner.preloadCount) - 1)).getHeight() || ((WebView)owner.webViews.get((owner.currentIndex - owner.preloadCount) - 1)).getHeight() != 0)
                        ((TextView)owner.titleViews.get((owner.currentIndex - owner.preloadCount) - 1)).setHeight(((WebView)owner.webViews.get((owner.currentIndex - owner.preloadCount) - 1)).getHeight());
                    ((WebView)owner.webViews.get((owner.currentIndex - owner.preloadCount) - 1)).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    ((WebView)owner.webViews.get((owner.currentIndex - owner.preloadCount) - 1)).clearCache(true);
                }
            } else
            if(owner.currentIndex < owner.loadedCount && owner.currentIndex < owner.totalCount && ((WebView)owner.webViews.get(owner.currentIndex - 1)).getUrl() != null && message.getData().getInt("flagUpDown") == 1 && owner.currentIndex < owner.webViews.size() && owner.currentIndex < owner.answerItems.size())
            {
                // Downward step: after the increment, the view at currentIndex-1 gets its answer's
                // analysis HTML.
                owner.currentIndex++;
                ((WebView)owner.webViews.get(owner.currentIndex - 1)).loadDataWithBaseURL(null, owner.answerItems.get(owner.currentIndex - 1).getAnalysisImg(), "text/html", "utf-8", null);
                // Blanks the view that left the window, so only the preloadCount views ending at
                // the current one keep content.
                if(owner.currentIndex > owner.preloadCount && ((WebView)owner.webViews.get((owner.currentIndex - owner.preloadCount) - 1)).getUrl() != null)
                {
                    ((WebView)owner.webViews.get((owner.currentIndex - owner.preloadCount) - 1)).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    ((WebView)owner.webViews.get((owner.currentIndex - owner.preloadCount) - 1)).clearCache(true);
                }
                break;
            }
            // Upward step, reached only when neither branch above broke out. With preloadCount 3
            // and currentIndex 5, index 1 is refilled, index 4 is blanked and currentIndex becomes
            // 4.
            if(message.getData().getInt("flagUpDown") == 2 && owner.currentIndex - owner.preloadCount > 0 && ((WebView)owner.webViews.get(owner.currentIndex - 1)).getUrl() != null)
            {
                ((WebView)owner.webViews.get((owner.currentIndex - owner.preloadCount) - 1)).loadDataWithBaseURL(null, owner.answerItems.get((owner.currentIndex - owner.preloadCount) - 1).getAnalysisImg(), "text/html", "utf-8", null);
                if(((TextView)owner.titleViews.get(owner.currentIndex - 1)).getHeight() < ((WebView)owner.webViews.get(owner.currentIndex - 1)).getHeight() || ((WebView)owner.webViews.get(owner.currentIndex - 1)).getHeight() != 0)
                    ((TextView)owner.titleViews.get(owner.currentIndex - 1)).setHeight(((WebView)owner.webViews.get(owner.currentIndex - 1)).getHeight());
                ((WebView)owner.webViews.get(owner.currentIndex - 1)).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                ((WebView)owner.webViews.get(owner.currentIndex - 1)).clearCache(true);
                owner.currentIndex--;
            }
            break;

        case 2: // '\002'
            owner.showFootError();
            // Cleared, so case 8 stops calling loadAnswerList until footRequested is set again.
            owner.footRequested = false;
            break;

        case 3: // '\003'
        default:
            break;

        case 1: // '\001'
            owner.showFootLoading();
            owner.footView.setVisibility(View.VISIBLE);
            break;

        case 4: // '\004'
            owner.footView.setVisibility(View.GONE);
            break;

        case 6: // '\006': a page of answers is parsed into owner.list, appended once as below
            // A null parsed array leaves answerList null, so case 0 then appends nothing.
            owner.answerList = owner.list == null ? null : new java.util.ArrayList<TopicAnswerInfo>(java.util.Arrays.asList(owner.list));
            owner.list = null; // a page past the last parses no list, and must not append this one again
            owner.listLoading = false;
            // The page file downloads on its own thread, and its result comes back as a later
            // message.
            if(owner.pageUrl != null)
                (new Thread(new PageDownloadTask(owner, owner.pageFileName, owner.pageUrl, owner.cachePath, 0))).start();

        // Entered directly, or by falling through from case 6, which has no break.
        case 0: // '\0'
            int count = 0;
            if(owner.answerList != null)
                count = owner.answerList.size();
            for(int n = 0; n < count; n++)
                owner.answerItems.add((TopicAnswerInfo) owner.answerList.get(n));

            // Skipped on the first pass, because listLoaded is only set below. Later pages copy
            // just the new tail: 10 items plus 5 gives subList(10, 15).
            if(owner.listLoaded)
                owner.app.items.addAll(owner.answerItems.subList(owner.answerItems.size() - count, owner.answerItems.size()));
            owner.answerList = null;
            owner.appendItemViews();
            // pageIndex advances even when no items arrived, and stays put while the static
            // refreshPending is set.
            if(!AnswerInfoFragment.refreshPending)
                owner.pageIndex++;
            owner.footView.setVisibility(View.GONE);
            if(owner.totalCount == 0)
            {
            }
            owner.footView.setVisibility(View.GONE);
            owner.footLoading = false;
            owner.listLoaded = true;
            break;
        }
    }
}
