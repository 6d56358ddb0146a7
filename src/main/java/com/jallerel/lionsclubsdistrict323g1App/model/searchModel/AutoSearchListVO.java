/*
 * Holds a search term's type and name; type can be set but has no getter, so only name can be read
 * back, and both are null until set.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.searchModel;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * One typed search term as Directory_Fragment builds it.
 */
public class AutoSearchListVO implements AppBeanData {

    private String type;
    private String name;

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
