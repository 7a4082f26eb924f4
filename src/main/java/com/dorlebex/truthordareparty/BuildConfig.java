package com.dorlebex.truthordareparty;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
