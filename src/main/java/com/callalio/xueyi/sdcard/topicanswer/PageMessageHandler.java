/*
 * Dispatches on the integer `"type"` in the message data to drive `MainFragment`'s slide pager,
 * progress layout, timer and progress dialog on the handler's thread. Type 5 starts a
 * `BitmapLoadThread`, which finishes with type 1. Type 1 rebuilds the adapter, advances one page
 * through type 0 and, on the first load only, shows progress and calls `fetchRunningData`. Types 9
 * and 8 show and dismiss one static `ProgressDialog`.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callalio.xueyi.sdcard.tools.FileUtil;

class PageMessageHandler extends Handler {
    final MainFragment mainFragment;

    PageMessageHandler(MainFragment mainfragment) {
        super();
        mainFragment = mainfragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A message without `"type"` reads as 0 and is handled as "next page".
        int type = msg.getData().getInt("type");
        switch (type) {
            case 0: { // "下一页"

                // At `Integer.MAX_VALUE`, adding 1 would overflow, so the pager jumps back to
                // `slideCount` × 400; for example, 5 slides gives 2000.
                if (mainFragment.slideIndex == Integer.MAX_VALUE) {
                    mainFragment.viewPager.setCurrentItem(mainFragment.slideCount * 4 * 100);
                } else
                    mainFragment.viewPager.setCurrentItem(mainFragment.slideIndex + 1);
                break;
            }
            case -1:// "显示进度"
                mainFragment.progressLayout.setVisibility(View.VISIBLE);
                mainFragment.stopTimer();
                break;
            case -2:// "隐藏进度"
                mainFragment.progressLayout.setVisibility(View.GONE);
                mainFragment.startTimer();
                break;
            case 1:// "更新UI"
                mainFragment.refreshSlides(mainFragment.slideCount);
                mainFragment.refreshDots(mainFragment.slideCount, 0);
                mainFragment.pagerAdapter = new SlidePagerAdapter(mainFragment);
                mainFragment.viewPager.setAdapter(mainFragment.pagerAdapter);
                mainFragment.pagerAdapter.notifyDataSetChanged();
                // Starts far from position 0: with 5 slides the item is 1999, and the type 0
                // message sent next moves the pager to 2000.
                mainFragment.viewPager.setCurrentItem(mainFragment.slideCount * 4 * 100 - 1);

                mainFragment.sendMessageType(0);
                mainFragment.progressLayout.setVisibility(View.GONE);
                mainFragment.startTimer();

                // Clearing the flag first means `fetchRunningData` is triggered only once, with
                // the progress layout shown through type -1 beforehand.
                if (mainFragment.firstLoad) {
                    mainFragment.firstLoad = false;
                    mainFragment.sendMessageType(-1);
                    mainFragment.fetchRunningData();
                }

                break;
            case 2:
                mainFragment.progressLayout.setVisibility(View.GONE);
                mainFragment.startTimer();
                break;
            case 3:// "信息发生改变"
                mainFragment.fetchQuestionCount();
                break;
            case 4: {// "更新image"
                // Each slide has four image views at `slideCount` × `i` + `pageIndex`; with 5
                // slides and index 2, these are 2, 7, 12 and 17.
                int pageIndex = msg.getData().getInt("index");
                for (int i = 0; i < 4; i++) {
                    if (mainFragment.slideImages.get(mainFragment.slideCount * i + pageIndex) != null)
                        if (mainFragment.slideItems.get(pageIndex).getBitmap() != null) {
                            mainFragment.slideImages.get(mainFragment.slideCount * i + pageIndex)
                                    .setImageBitmap(
                                            mainFragment.slideItems.get(pageIndex).getBitmap());
                            mainFragment.pagerAdapter.notifyDataSetChanged();
                        }
                }
                mainFragment.pagerAdapter.notifyDataSetChanged();
                break;
            }
            case 5: // "加载bitmap"
                BitmapLoadThread t3 = new BitmapLoadThread(this);
                t3.start();
                break;
            case 6:// "更新信息"
                mainFragment.progressLayout.setVisibility(View.GONE);
                mainFragment.startTimer();
                // The slides are rebuilt only when `runningDir` has files, and the timer is
                // stopped around the reset, delete and refresh request.
                if (FileUtil.hasFiles(mainFragment.runningDir)) {
                    mainFragment.stopTimer();
                    mainFragment.resetSlides();
                    mainFragment.deleteRunningFile();
                    mainFragment.sendMessageType(1);
                    mainFragment.startTimer();
                }
                break;
            case 7:// 网络请求失败
                mainFragment.showServerError(msg.getData().getString("error"));
                break;
            case 8:// 隐藏进度
                if (MainFragment.progressDialog != null)
                    MainFragment.progressDialog.dismiss();
                break;
            case 9:// 显示进度
                // Created once, bound to the activity at the time of creation, and reused for
                // later messages.
                if (MainFragment.progressDialog == null)
                    MainFragment.progressDialog = new ProgressDialog(mainFragment.getActivity());// 创建一个ProgressDiaLog对象
                // 设置ProgressDialog 提示信息
                MainFragment.progressDialog.setMessage(msg.getData().getString("msg"));
                MainFragment.progressDialog.setIndeterminate(true);
                // Cannot be cancelled by the user; only a type 8 message dismisses it.
                MainFragment.progressDialog.setCancelable(false);
                MainFragment.progressDialog.show();// 让ProgressDialog显示
                break;
        }
    }
}
