/*
 * Wraps the contact us reply; the field contactData is read from JSON key "data" through
 * SerializedName, so renaming the field does not change the key it is read from.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.contactUs;

import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

/**
 * Reply of the contact us request (1001).
 */
public class ContactAuth implements AppBeanData {

    private String status;
    @SerializedName("data")
    private ArrayList<ContactData> contactData;

    public String getStatus() {
        return status;
    }

    public ArrayList<ContactData> getContactData() {
        return contactData;
    }
}
