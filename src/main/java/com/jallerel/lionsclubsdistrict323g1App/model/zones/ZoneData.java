/*
 * One zone row: zone_name and the chairperson's name, title and mobile as text with getters only;
 * with no SerializedName, zone_name is read from a key of that same spelling.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.zones;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * One zone with its chairperson.
 */
public class ZoneData implements AppBeanData {

    private String zone_name;
    private String name;
    private String title;
    private String mobile;

    public String getZone_name() {
        return zone_name;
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
