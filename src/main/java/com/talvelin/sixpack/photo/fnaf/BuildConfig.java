package com.talvelin.sixpack.photo.fnaf;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
