/*
 * Handles the result of a push alias registration and, on any nonzero result code, registers the
 * stored alias once more with a callback that ignores the outcome.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

    class AliasRetryCallback implements TagAliasCallback {
        final MainFragment fragment;
        final String alias;

        AliasRetryCallback(MainFragment fragment, String alias) {
            this.fragment = fragment;
            this.alias = alias;
        }

        @Override
        public void gotResult(int code, java.lang.String alias, Set<String> set) {
            // Zero means success; the retry sends the alias captured at construction, not the one
            // reported back, and its no-op callback stops any further retries.
            if (code != 0) {
                JPushInterface.setAlias(fragment.getActivity(), this.alias, new AliasNoopCallback(this));
            }
        }
    }
