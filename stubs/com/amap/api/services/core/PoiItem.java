package com.amap.api.services.core;

import com.amap.api.services.poisearch.Photo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AMap search's PoiItem (see PoiSearch): a place's id, position, title, address and photos. */
public class PoiItem {
    private final String id;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    /**
     * This list stays empty because nothing here fills it, while AMap's search results carry a
     * place's photos.
     */
    private final List<Photo> photos = new ArrayList<>();

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return id;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
