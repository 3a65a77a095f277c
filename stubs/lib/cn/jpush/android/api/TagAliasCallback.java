/*
 * Stand-in for the JPush push service's alias callback (the service is not rebuilt).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
