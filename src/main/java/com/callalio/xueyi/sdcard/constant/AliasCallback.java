/*
 * Sets the push alias and, when the push service reports a non-zero result code, tries the same
 * alias once more.
 */
package com.callalio.xueyi.sdcard.constant;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class AliasCallback implements TagAliasCallback {
        final String alias;
        AliasCallback(String alias) {
            this.alias = alias;
        }
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // A non-zero code counts as failure; the retry uses AliasRetryCallback, which ignores
            // its result, so at most one retry follows.
            if(code!=0){
                JPushInterface.setAlias(XyApplication.getAppContext(), this.alias, new AliasRetryCallback(this));
            }
        }
    }
