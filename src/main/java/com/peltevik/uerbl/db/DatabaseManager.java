/*
 * Shares one SQLiteDatabase among all callers through a single instance and a reference count.
 * Each open call increments the count and opens the database only when the count goes from 0 to 1.
 * Each close call decrements it and closes the database at 0. Open and close calls must be paired,
 * and initialize must run before getInstance.
 */
package com.peltevik.uerbl.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
 
    /**
     * Manages database requests and ensure database connection is closed
     * when all threads do not use it.
     */
     
        private AtomicInteger refCount = new AtomicInteger();
 
        private static DatabaseManager instance;
 
        private static DatabaseHelper helper;
 
        private SQLiteDatabase database;
 
        /**
         * Only the first call stores a helper. Later calls, even with a different helper, change
         * nothing.
         */
        public static synchronized void initialize(DatabaseHelper helper) {
            if (instance == null) {
                instance = new DatabaseManager();
                DatabaseManager.helper = helper;
            }
        }
 
        public static synchronized DatabaseManager getInstance() {
            if (instance == null)
                throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                        " is not initialized, call initialize(..) method first.");
 
            return instance;
        }
 
        public synchronized SQLiteDatabase openWritable() {
            // The readable and writable opens share one counter and one database field. A readable
            // open made while a writable one is active returns the already-open writable database,
            // and the reverse also holds.
            if (refCount.incrementAndGet() == 1) {
                // Opening new database
                database = helper.getWritableDatabase();
            }
 
            return database;
        }
 
        public synchronized void closeWritable() {
            if (refCount.decrementAndGet() == 0) {
                // Closing database
                database.close();
 
            }
        }
 
        public synchronized SQLiteDatabase openReadable() {
            if (refCount.incrementAndGet() == 1) {
                // Opening new database
                database = helper.getReadableDatabase();
            }
 
            return database;
        }
 
        public synchronized void closeReadable() {
            if (refCount.decrementAndGet() == 0) {
                // Closing database
                database.close();
 
            }
        }
    
}
