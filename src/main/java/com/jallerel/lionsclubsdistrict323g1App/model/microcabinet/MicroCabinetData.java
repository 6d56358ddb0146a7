/*
 * One member with name, title and mobile as text and getters only; unlike MicroData it carries no
 * club name.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.microcabinet;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * One micro cabinet member.
 */
public class MicroCabinetData implements AppBeanData {

    private String name;
    private String title;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getMobile() {
        return mobile;
    }
}
