/*
 * Shows a filtered copy of a given paper list in a ListView. The schoolId picks the filter: 0
 * keeps papers whose analysis text, read as an int, equals AccountHelper.getAppVersion, and -1
 * keeps those that differ. Any other id keeps papers with that type id that also match. The
 * constructor filters once for onCreateView, which builds the adapter, and updatePapers reapplies
 * the same filter and refreshes that adapter.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activity.MoNiListFtagmentAty;
import com.callalio.xueyi.sdcard.adapter.PaperListAdapter;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MoniPaperListFragment extends Fragment {

    public ListView listView;
    private PaperListAdapter adapter;
    private List<ExerciseBean> papers;
    String schoolName;
    int schoolId;
    MoNiListFtagmentAty activity;
    /**
     * Given to the filtering constructor and reused by updatePapers for AccountHelper; null after
     * the empty constructor.
     */
    private Context context=null;

    /**
     * Leaves papers, school id and context unset, so onCreateView creates no adapter. Android uses
     * this constructor when it recreates the fragment.
     */
    public MoniPaperListFragment() {

    }

    /**
     * Every analysis text must be an integer string, or Integer.parseInt throws
     * NumberFormatException. A new filtered list is kept, and the passed list is not modified.
     */
    public MoniPaperListFragment(int schoolId, List<ExerciseBean> papers, Context context) {
        this.context=context;
        this.schoolId = schoolId;
        if (schoolId == 0) {
            List<ExerciseBean> mPaperslist=new ArrayList<ExerciseBean>();
            for(ExerciseBean bean:papers){
                // The analysis value is the provinceid from parsePapers, and ExamListFragment
                // stores this same AccountHelper value as its provinceId.
                if(Integer.parseInt(bean.getAnalysis())== AccountHelper.getAppVersion(context)){
                    mPaperslist.add(bean);
                }
            }
            this.papers = mPaperslist;
        } else if(schoolId == -1){
            List<ExerciseBean> mPaperslist=new ArrayList<ExerciseBean>();
            for(ExerciseBean bean:papers){
                if(Integer.parseInt(bean.getAnalysis())!= AccountHelper.getAppVersion(context)){
                    mPaperslist.add(bean);
                }
            }
            this.papers = mPaperslist;
        }else {
            List<ExerciseBean> mPaperslist=new ArrayList<ExerciseBean>();
            for(ExerciseBean bean:papers){
                // Type id holds the parsed schoolid. For example, schoolId 12 keeps a paper only
                // when its type id is 12 and its province matches.
                if(bean.getTypeId()==schoolId&&Integer.parseInt(bean.getAnalysis())== AccountHelper.getAppVersion(context)){
                    mPaperslist.add(bean);
                }
            }
            this.papers=mPaperslist;
            Logger.logDebug("schoolName",schoolName+";id:"+schoolId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_paper_list_moni, container,
                false);
        listView = (ListView) view.findViewById(R.id.paper_listv);
        Bundle bundle=getArguments();
        if( papers!= null)
        {
            adapter = new PaperListAdapter(activity, papers,2);
            listView.setAdapter(adapter);
        }

        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be MoNiListFtagmentAty or the cast throws ClassCastException; the activity
        // is handed to the adapter in onCreateView.
        this.activity = (MoNiListFtagmentAty) activity;
    }

    public static MoniPaperListFragment newInstance(int schoolId, List<ExerciseBean> papers, Context context) {
        MoniPaperListFragment fragment = new MoniPaperListFragment(schoolId, papers, context);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        AnalyticsHelper.trackPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(getActivity());
        MobclickAgent.onPageStart(this.getClass().getName());
    }


    /**
     * Must run after onCreateView has built the adapter, since it calls adapter.setPapers. It
     * filters with this fragment's schoolId and context, just as the constructor does.
     */
    public void updatePapers(List<ExerciseBean> papers){
        if (schoolId == 0) {
            List<ExerciseBean> mPaperslist=new ArrayList<ExerciseBean>();
            for(ExerciseBean bean:papers){
                if(Integer.parseInt(bean.getAnalysis())== AccountHelper.getAppVersion(context)){
                    mPaperslist.add(bean);
                }
            }
            this.papers=mPaperslist;
        } else if(schoolId == -1){
            List<ExerciseBean> mPaperslist=new ArrayList<ExerciseBean>();
            for(ExerciseBean bean:papers){
                if(Integer.parseInt(bean.getAnalysis())!= AccountHelper.getAppVersion(context)){
                    mPaperslist.add(bean);
                }
            }
            this.papers=mPaperslist;
        } else {
            List<ExerciseBean> mPaperslist=new ArrayList<ExerciseBean>();
            for(ExerciseBean bean:papers){
                if(bean.getTypeId()==schoolId&&Integer.parseInt(bean.getAnalysis())== AccountHelper.getAppVersion(context)){
                    mPaperslist.add(bean);
                }
            }
            this.papers=mPaperslist;
        }
        adapter.setPapers(this.papers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.logDebug("onActivityCreated",schoolName+";id:"+schoolId);
    }

}
