package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's overlay options (see MapView).
 */
public abstract class OverlayOptions {

    abstract Overlay create(BaiduMap map);
}
