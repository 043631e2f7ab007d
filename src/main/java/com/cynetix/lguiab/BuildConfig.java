package com.cynetix.lguiab;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
