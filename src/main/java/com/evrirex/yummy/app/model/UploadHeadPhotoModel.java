package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * The answer to an avatar upload: the url of the stored picture.
 */
public class UploadHeadPhotoModel implements Serializable {

    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
