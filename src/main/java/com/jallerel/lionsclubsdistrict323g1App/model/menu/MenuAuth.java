/*
 * Wraps the menu reply with only the item list, read from JSON key "data"; unlike the other
 * replies it carries no status field.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.menu;

import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

/**
 * Reply of the menu request (1000): the home screen's menu items.
 */
public class MenuAuth implements AppBeanData {

    @SerializedName("data")
    private ArrayList<MenuData> menuData;

    public ArrayList<MenuData> getMenuData() {
        return menuData;
    }
}
