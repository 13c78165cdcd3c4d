package com.caldario.AirFire;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
