/*
 * Both values are plain strings with getters only; each is null until parsing sets it, so an entry
 * may lack video_thumb.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.gallery;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * One album entry: a photo's URL, or for a video the address it plays and its thumbnail.
 */
public class GalleryImages implements AppBeanData {

    private String image;
    private String video_thumb;

    public String getImage() {
        return image;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }
}
