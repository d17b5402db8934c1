package com.zenrolor.utv.utils;

/**
 * Names and limits shared by the database, the caches and the settings screen.
 */
public class DatabaseConfig {

    public static final String DATABASE_NAME = "utv.db";

    /**
     * How long cached lists stay fresh, in milliseconds.
     */
    public static final long CACHE_TTL = 60 * 60 * 1000L;

    public static final String WEBSITE_URL = "http://media.example/terms";
}
