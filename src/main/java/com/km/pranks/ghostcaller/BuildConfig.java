package com.km.pranks.ghostcaller;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
