package com.alnonor.libirary;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
