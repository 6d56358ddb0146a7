/*
 * Holds one sub-menu entry's name, read-only and null until parsing sets it.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.menu;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * One entry of the district team sub-menu.
 */
public class SubMenuData implements AppBeanData {

    private String name;

    public String getName() {
        return name;
    }
}
