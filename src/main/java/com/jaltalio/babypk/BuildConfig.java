package com.jaltalio.babypk;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
