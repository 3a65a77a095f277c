/*
 * Shows the list of past exam papers for the current subject, filtered by the province saved in
 * preferences. onCreate shows a blocking progress dialog, queries the papers on the UI thread
 * through loadPapers, binds them to a PaperListAdapter with an item click listener, and then posts
 * message 1 to the handler. When the activity comes back into view, reloadPapers queries again and
 * swaps the adapter's data. On release, the back key first removes the last child of the province
 * layout once that layout holds more than maxChildCount children.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.adapter.PaperListAdapter;
import com.callalio.xueyi.sdcard.base.BaseActivityCommon;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.exercise.PaperItemClickListener;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 真题列表页
 */
public class ZhenJuanlistAty extends BaseActivityCommon {

    /**
     * Static, so the last loaded list is shared by every instance of this screen in the process;
     * the adapter and the click listener receive it when they are built.
     */
    private static List<ExerciseBean> paperList;
    private PaperListAdapter adapter;
    private Context context = null;

    /**
     * Static and filled by onCreateDialog for id 0; the lifecycle methods check it before calling
     * dismissDialog(0).
     */
    public static ProgressDialog progressDialog;
    public SharedPreferences prefs;
    /**
     * Static: once the first onResume sets it to false it stays false for the process, so a later
     * instance of this screen reloads on its own first resume as well.
     */
    public static boolean firstLaunch = true;
    public FrameLayout provinceLayout;
    /**
     * Threshold for the back key: the last child is removed only when the province layout holds
     * more than this many children.
     */
    int maxChildCount = 300;

    Handler handler = new ZhenJuanListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_paper_list);
        context = this;

        prefs = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);

        //初始化TopBar
        this.initTopBar(this, false);

        //初始化标题
        this.setTitleText("考试真题");

        //初始化组件
        ListView paper_lv = (ListView) this.findViewById(R.id.paper_listv);

        provinceLayout = (FrameLayout)findViewById(R.id.province_layout);

        rightButton.setVisibility(View.VISIBLE);
        // Shows the saved province name, or 全国 when none has been chosen.
        rightButton.setText(prefs.getString("province_zhenti_name", "全国"));
        rightImage.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new ZhenJuanListToggleListener(this));

        //显示进度条
        showDialog(0);

        //获取试卷列表信息
        paperList = this.loadPapers();
        //等待paperList加载完成
        while (paperList == null){}
        try{
            adapter = new PaperListAdapter(this, paperList, 1);
            paper_lv.setAdapter(adapter);
            //设置Item点击监听器
            paper_lv.setOnItemClickListener(new PaperItemClickListener(this, paperList, 1));
        }catch (Exception e){
            // Both this failure path and the normal path below post message 1, so an adapter error
            // still reaches the handler.
            Message msg1 = new Message();
            msg1.what = 1;
            handler.sendMessage(msg1);
        }

        Message msg1 = new Message();
        msg1.what = 1;
        this.handler.sendMessage(msg1);

    }

    /**
     *重写返回键的监听事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isReturn = true;
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            // Example: with 301 children, child 300 is removed and the event is consumed with
            // true; with 300 or fewer children the default back handling runs.
            if(maxChildCount<provinceLayout.getChildCount()){
                provinceLayout.removeViewAt(provinceLayout.getChildCount()-1);
            }else{
                isReturn = super.dispatchKeyEvent(event);
            }
        }else{
            isReturn = super.dispatchKeyEvent(event);
        }
        return isReturn;
    }

    /**
     * 载入试卷真题信息
     */
    private List<ExerciseBean> loadPapers() {
        int subjectIndex = AccountHelper.getSubjectId(this);
        List<ExerciseBean> papers = new ArrayList<ExerciseBean>();
        XueYiAssetsDbHelper dbHelper = XueYiAssetsDbHelper.getInstance(this);
        try {
            // Type 1 selects the papers listed here; the province filter is the stored int id
            // passed as a string, which becomes "-1" when none is saved.
            papers = dbHelper.getPapersByTypeAndProvince(subjectIndex, 1, String.valueOf(prefs.getInt("province_zhenti_id", -1)));
        } catch (Exception e) {
            // On a query failure a toast with code 1003 is shown and the empty list created above
            // is returned, so callers get a list, never null.
            CustomToast.show(context,context.getResources().getString(R.string.query_db_failed)+"(1003)",Toast.LENGTH_SHORT);
        }

        return papers;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids other than 0 fall through and return null. Id 0 builds an indeterminate spinner that
        // the back key cannot cancel.
        Dialog dialog = null;
        switch (id) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在加载离线数据，请稍候...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                dialog = progressDialog;
                break;
        }
        return dialog;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume follows onCreate, which has already loaded the list, so only later
        // resumes reload. After a restart, onRestart and then this method both reload.
        if(!ZhenJuanlistAty.firstLaunch) {
            if(progressDialog != null && progressDialog.isShowing()){
                dismissDialog(0);
            }
            reloadPapers();
        }
        firstLaunch=false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissDialog(0);
        }
        reloadPapers();
    }

    /**
     * Depends on adapter having been created in onCreate; it replaces the adapter's data and then
     * notifies the list so the rows redraw.
     */
    public void reloadPapers() {
        paperList = null;
        paperList = loadPapers();
        while (paperList == null){}
        adapter.setPapers(paperList);
        adapter.notifyDataSetChanged();
    }
}
