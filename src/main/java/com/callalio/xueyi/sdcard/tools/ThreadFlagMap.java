/*
 * Keeps one Boolean flag per thread id, true until set otherwise. A thread can poll its own flag
 * while another thread switches one id or all ids off, and every access locks the map itself.
 */
package com.callalio.xueyi.sdcard.tools;

import java.util.HashMap;

/**
 * 多线程，多布尔标志
 *
 */
public class ThreadFlagMap {
    private HashMap<Long, Boolean> mFlags = new HashMap<Long, Boolean>();

    public Boolean currentThreadFlag() {
        return getFlag(Thread.currentThread().getId());
    }

    /**
     * An unknown id is registered with true on its first read, so later setAllFlags calls include
     * it.
     */
    public Boolean getFlag(Long threadId) {
        synchronized (mFlags) {
            Boolean flag = mFlags.get(threadId);
            if (flag == null) {
                flag = true;
                mFlags.put(threadId, flag);
            }
            return flag;
        }
    }

    public void setFlag(Long threadId, boolean flag) {
        synchronized (mFlags) {
            mFlags.put(threadId, flag);
        }
    }

    public void setAllFlags(boolean flag) {
        synchronized (mFlags) {
            // The lock is re-entrant, so calling setFlag here is allowed, and replacing the values
            // of existing keys does not change the key set being iterated.
            for (Long id : mFlags.keySet()) {
                setFlag(id, flag);
            }
        }
    }

    public void clearCurrentThread() {
        removeFlag(Thread.currentThread().getId());
    }

    public void removeFlag(long threadId) {
        synchronized (mFlags) {
            if (mFlags.containsKey(threadId)) {
                mFlags.remove(threadId);
            }
        }
    }

    public boolean hasFlag(long threadId) {
        synchronized (mFlags) {
            return mFlags.containsKey(threadId);
        }
    }
}
