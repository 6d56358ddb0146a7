/*
 * Six text fields with getters only; nothing here splits phone or map, so code that needs the two
 * numbers or the two coordinates must split at the comma itself, and any field may be null.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.contactUs;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * Contact details; phone holds two numbers "a,b" and map is "lat,long".
 */
public class ContactData implements AppBeanData {

    private String address;
    private String mobile;
    private String phone;
    private String web;
    private String email;
    private String map;

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getWeb() {
        return web;
    }

    public String getEmail() {
        return email;
    }

    public String getMap() {
        return map;
    }
}
