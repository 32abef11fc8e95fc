package com.hc.friendtrack;

/**
 * Holds a single binding id constant, _all, with value 0.
 */
public class BR {
  public static final int _all = 0;
}
