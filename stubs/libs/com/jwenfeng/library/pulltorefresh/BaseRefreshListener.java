// Small stand-in replacement for the library com.jwenfeng.library.pulltorefresh (PullToRefresh, not
// served by any registry), written from the app's calls: the listener PullToRefreshLayout calls on
// a pull down (refresh) and a pull up at the end of the list (loadMore).
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}
