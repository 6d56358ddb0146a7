/*
 * Reports a clicked item to a listener, either by its index and string value or by an action with
 * its bean data.
 */
package com.jallerel.lionsclubsdistrict323g1App.utils;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

public interface ClickedListenerCallback {

    public void onItemClicked(int index, String valueForClickedItem);
    public void onItemClickedV2(String action, AppBeanData appBeanData);

}
