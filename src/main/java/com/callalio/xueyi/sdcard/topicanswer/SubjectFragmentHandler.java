/*
 * Delivers background load results to SpecialSubjectFragment on the thread that created this
 * handler. It holds the fragment weakly and ignores messages once the fragment is gone. Both
 * load-end codes append the list, refresh the adapter and end the footer. An empty local result
 * shows the no-data image, and MESSAGE_NO_DATA starts the local database load.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.bean.SpecialSubjectBean;

import java.lang.ref.WeakReference;
import java.util.List;

class SubjectFragmentHandler extends Handler {

    private WeakReference<SpecialSubjectFragment> fragmentRef;

    public SubjectFragmentHandler(SpecialSubjectFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SpecialSubjectFragment fragment = fragmentRef.get();
        if (fragment != null) {
            switch (msg.what) {
                case MESSAGE_LOAD_END:
                    // Unchecked cast: msg.obj must be a List of SpecialSubjectBean, as the load
                    // threads send.
                    fragment.subjects.addAll((List<SpecialSubjectBean>) msg.obj);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.showFooterEnd();
                    break;
                case MESSAGE_SHOW_EMPTY:
                    fragment.showEmptyState();
                    break;
                case MESSAGE_LOCAL_LOAD_END:
                    fragment.subjects.addAll((List<SpecialSubjectBean>) msg.obj);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.showFooterEnd();
                    break;
                case MESSAGE_NO_DATA:
                    fragment.loadLocalSubjects();
                    break;
            }
        }
    }

    /**
     * SubjectListErrorListener posts the literal 4, so MESSAGE_NO_DATA has to keep that value.
     */
    static final int MESSAGE_LOAD_END = 1;
    static final int MESSAGE_SHOW_EMPTY = 2;
    static final int MESSAGE_LOCAL_LOAD_END = 3;
    static final int MESSAGE_NO_DATA = 4;
}
