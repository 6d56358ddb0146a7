/*
 * Declares a callback with one method, onLoadMore, that takes no arguments and returns nothing.
 */
package com.jallerel.lionsclubsdistrict323g1App.persistentsearch;

public interface OnLoadMoreListener {
    void onLoadMore();
}
