package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK (a push service, not served here): the answer to an alias request.
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
