package com.EvmeNex.BigHead2.Egame.qq;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
