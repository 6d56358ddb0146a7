/*
 * One menu item: name and type have setters, so they can be changed after parsing, while icon is
 * read-only; all three are plain text and null until set.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.menu;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * One home menu item; type is the action the host opens for it.
 */
public class MenuData implements AppBeanData {

    private String name;
    private String type;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }
}
