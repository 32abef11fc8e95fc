package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's coordinate systems (see SDKInitializer).
 */
public enum CoordType {
    BD09LL,
    GCJ02
}
