package com.gartano.hd.videoplayer.GetterSetter;

/**
 * One row of the video list: a video from MediaStore, or an ad slot when is_ads is "yes".
 */
public class FantasticVideoModel {

    public String _id;
    public String filePath;
    public String title;
    public String mimeType;
    public String duration;
    public String resolution;
    public String date;
    public String is_ads;
}
