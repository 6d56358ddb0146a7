/*
 * One album: a name and its entries, where the field imagesList takes the JSON key "images"
 * through SerializedName, so renaming the field leaves the key it reads unchanged.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.gallery;

import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

/**
 * One album with its images (JSON key "images").
 */
public class GalleryData implements AppBeanData {

    private String name;
    @SerializedName("images")
    private ArrayList<GalleryImages> imagesList;

    public String getName() {
        return name;
    }

    public ArrayList<GalleryImages> getImagesList() {
        return imagesList;
    }
}
