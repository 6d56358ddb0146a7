/*
 * Single-method callback that reports which menu item was tapped, as a string.
 */
package com.jallerel.lionsclubsdistrict323g1App.callBack;

public interface MenuClickCallBack {
    public void onClickedMenuItems(String tapmnue);
}
