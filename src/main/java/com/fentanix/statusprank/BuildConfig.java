package com.fentanix.statusprank;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
