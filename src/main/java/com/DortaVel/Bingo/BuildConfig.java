package com.DortaVel.Bingo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
