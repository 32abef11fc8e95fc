package com.hc.friendtrack.data.entity;

/**
 * One location fix of a track.
 */
public class LatlngPoint {

    public double lat;
    public double lng;
}
