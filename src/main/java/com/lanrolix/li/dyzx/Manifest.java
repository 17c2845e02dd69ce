/*
 * Exposes a custom permission name as a string constant that code can reference.
 */
package com.lanrolix.li.dyzx;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.lanrolix.li.dyzx.permission.JPUSH_MESSAGE";
  }
}
