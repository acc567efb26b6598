package com.ralnotor.huashun;

/** Permissions required by the application */
public final class Manifest {
  /**
   * Custom permission string for JPush messages, scoped to this application id.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ralnotor.huashun.permission.JPUSH_MESSAGE";
  }
}
