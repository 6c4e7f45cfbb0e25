package com.torvenor.ypna;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
