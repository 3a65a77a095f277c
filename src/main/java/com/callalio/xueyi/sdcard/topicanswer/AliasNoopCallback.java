/*
 * Receives the result of the second alias registration that AliasRetryCallback starts and ignores
 * it, so a failed retry is not retried again.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasNoopCallback implements TagAliasCallback {
        final AliasRetryCallback parent;

        AliasNoopCallback(AliasRetryCallback parent) {
            this.parent = parent;
        }

        @Override
        public void gotResult(int i, java.lang.String s, Set<String> strings) {
            // 不用做任何事
        }
    }
