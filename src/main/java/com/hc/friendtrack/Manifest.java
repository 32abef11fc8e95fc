/*
 * Holds one permission name string, JPUSH_MESSAGE, in a nested class.
 */
package com.hc.friendtrack;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.hcdingwei.bao.permission.JPUSH_MESSAGE";
  }
}
