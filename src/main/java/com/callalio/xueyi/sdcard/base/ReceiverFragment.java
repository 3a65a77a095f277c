/*
 * Support Fragment base that records in static fields the activity it was last attached to, and
 * itself as the current fragment. It can listen for the ExamListAty broadcast through an
 * IndexReceiver. When that broadcast carries index 0, the receiver calls onFirstIndex, an empty
 * hook for subclasses. Registration happens only through registerReceiver and is undone in
 * onDestroy; resume and pause are reported to analytics.
 */
package com.callalio.xueyi.sdcard.base;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.ThreadFlagMap;

public class ReceiverFragment extends Fragment {
    public static Context appContext;
    public static ReceiverFragment current;

    private IndexReceiver receiver;
    private Context receiverContext;

    protected boolean visible = false;
    public ThreadFlagMap helper;
    protected boolean initialized = false;

    //////////////////////////////////////////////////////////////////////////
    // Life Cycle
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every attach overwrites these static fields, so all instances share whichever activity
        // and fragment attached most recently.
        appContext = activity;
        current = this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // helper exists only from onActivityCreated onward and is null before that.
        helper = new ThreadFlagMap();
    }

    //////////////////////////////////////////////////////////////////////////
    // Inner Tools
    //////////////////////////////////////////////////////////////////////////

    protected void registerReceiver() {
        receiver = new IndexReceiver(this);
        // Needs onAttach to have run. The context is kept so that onDestroy unregisters on the
        // same one used here, even if another fragment has since replaced appContext.
        receiverContext = appContext;
        receiverContext.registerReceiver(receiver, new IntentFilter("android.intent.action.ExamListAty"));
    }

    protected void onFirstIndex() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            Logger.logDebug("zxxk", "receiver");
            try {
                // Unregister on the same context the receiver was registered on; any exception
                // is caught and logged.
                receiverContext.unregisterReceiver(receiver);
            } catch (Exception e) {
                Logger.logDebug("zxxk", "receiver");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(getActivity());
    }


    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPause(getActivity());
    }
}
