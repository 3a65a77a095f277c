/*
 * Receives the result of the single alias retry started by AliasCallback; its gotResult ignores
 * the outcome, so nothing retries further.
 */
package com.callalio.xueyi.sdcard.constant;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasRetryCallback implements TagAliasCallback {
        final AliasCallback parent;

        AliasRetryCallback(AliasCallback parent) {
            this.parent = parent;
        }

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

        }
    }
