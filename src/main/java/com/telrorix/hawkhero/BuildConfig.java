package com.telrorix.hawkhero;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
