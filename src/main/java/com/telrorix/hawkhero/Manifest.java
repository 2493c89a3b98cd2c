/*
 * Holds the C2D_MESSAGE permission name, prefixed with this app's package.
 */
package com.telrorix.hawkhero;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.telrorix.hawkhero.permission.C2D_MESSAGE";
  }
}
