/*
 * Opens a paper when an item in a paper list is tapped. The item's getQuestion value is parsed as
 * an integer paper id. If LocalPaperChecker reports that paper as missing and a network is
 * available, a PaperDownloader is started and its PaperDownloadCallback calls openPaperDetail on
 * success. Otherwise the detail activity opens at once. Every click that is not throttled and not
 * stopped for lack of network also sends a control event through SyncManager.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.paperdownload.LocalPaperChecker;
import com.callalio.xueyi.sdcard.paperdownload.PaperDownloader;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import java.util.List;

public class PaperItemClickListener implements AdapterView.OnItemClickListener {

    private Context context;
    private List<ExerciseBean> paperList;
    private int where;
    /**
     * Package-visible and overwritten on every click. PaperDownloadCallback reads it when a
     * download finishes, so it holds the most recently tapped id, not necessarily the downloaded
     * one.
     */
    String paperId;

    public PaperItemClickListener(Context context, List<ExerciseBean> paperList, int where) {
        this.context = context;
        this.paperList = paperList;
        this.where = where;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View v, final int position, long id) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        paperId = paperList.get(position).getQuestion();
        // getQuestion must hold a decimal integer, because it is parsed here and again for the
        // downloader.
        if (!LocalPaperChecker.isDownloaded(AccountHelper.getSubjectId(context), Integer.parseInt(paperId))) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                PaperDownloader downloader = new PaperDownloader(context, AccountHelper.getSubjectId(context), Integer.parseInt(paperId), where, position,
                        false, false);
                downloader.start();
                downloader.setCallback(new PaperDownloadCallback(PaperItemClickListener.this));

            } else {
                ToastUtils.showToast(context, "请链接网络以后下载！", Toast.LENGTH_SHORT);
                // Returning here also skips the analytics event, so offline taps on papers that
                // are not downloaded are not recorded.
                return;
            }
        } else {
            openPaperDetail(position, paperId);
        }

        SyncManager.uploadControlEvent(context, SettingsStore.getUserId(context), SettingsStore.getUsername(context), this.getClass().getName(),
                context.getString(R.string.ZHUANTI_LIST_ITEM_EVENT_ID), "列表item点击");
    }

    final void openPaperDetail(int position, String paperId) {

        try {
            // Clears PaperDetailFragmentAty's static answer-sheet adapter before each launch.
            PaperDetailFragmentAty.answerSheetAdapter = null;
            Intent intent = new Intent(context, PaperDetailFragmentAty.class);
            intent.putExtra("paperID", paperId);
            intent.putExtra("position", position);
            intent.putExtra("where", where);
            // The paper's getDifficulty value is sent as its title, the whole ExerciseBean as
            // paperObject, and isPaper as the string "true". Any exception, such as a position no
            // longer inside paperList, is dropped silently.
            intent.putExtra("paperTitle", paperList.get(position).getDifficulty());
            intent.putExtra("paperObject", paperList.get(position));
            intent.putExtra("isPaper","true");
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Only affects later reads. A download still pending will open the detail screen using this
     * new list with its old position.
     */
    public void setPaperList(List<ExerciseBean> paperList) {
        this.paperList = paperList;
    }

}
