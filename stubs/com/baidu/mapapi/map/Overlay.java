package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's overlay (see MapView).
 */
public abstract class Overlay {

    BaiduMap map;
    int zIndex;

    public void remove() {
        map.remove(this);
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }
}
