/*
 * One region row: region_name plus the chairperson's name, title and mobile, all text with getters
 * only; no SerializedName is used, so each JSON key is the field name itself, underscore included.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.regions;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * One region with its chairperson.
 */
public class RegionData implements AppBeanData {

    private String region_name;
    private String name;
    private String title;
    private String mobile;

    public String getRegion_name() {
        return region_name;
    }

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
