/*
 * Holds four public strings for one search result as an AppBeanData.
 */
package com.jallerel.lionsclubsdistrict323g1App.persistentsearch;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

public class SearchResult implements AppBeanData {
    public String title;
    public String type;
    public String url;
    public String discount;

    /**
     * The text argument is stored as the title.
     */
    public SearchResult(String text, String type, String url, String discount) {
        this.title = text;
        this.type = type;
        this.url = url;
        this.discount=discount;
    }

    /**
     * Only the title is returned, so widgets that print items show the title alone.
     */
    public String toString() {
        return title;

    }
}
