// Small stand-in replacement for the push client cn.jpush.android.api (JPush, not served by any
// registry), written from the app's calls: the callback of JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
