/*
 * Click listener for the footer's reload button: hides the footer, warns with a toast when
 * offline, then sets hasMore again and requests the next page.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.tools.NetworkUtils;

/**
 * 重新加载的按钮点击事件
 */
class ReloadClickListener implements View.OnClickListener {
    final PaperListFragment2 fragment;

    ReloadClickListener(PaperListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //隐藏底部view
        if (PaperListFragment2.resultListView.getFooterViewsCount() > 0) {
            if (fragment.footerView != null) {
                fragment.footerView.setVisibility(View.GONE);
            }
        }
        boolean ok = NetworkUtils.isNetworkAvailable(fragment.activity);
        //如果网络监测异常，给出提示
        if (!ok) {
            Toast.makeText(fragment.activity, "网络错误，请检查网络是否连接", Toast.LENGTH_SHORT).show();
        } else {
            fragment.networkOk = true;
        }
        //再次加载下一页数据请求操作
        fragment.hasMore = true;
        // The request is made even when offline, because the loader thread checks the network
        // again and posts the error status; requestNextPage does nothing while loading is still
        // true.
        fragment.requestNextPage();
    }
}
