package com.example.androidproject51rc;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
