/*
 * Lazily builds one CommonCacheDao on the first getInstance call and returns that same instance on
 * every later call, whatever Context is passed.
 */
package com.peltevik.uerbl.db;

import android.content.Context;

/**
 * Function:对DAO 懒汉式单例
 */



public class CacheDbHolder {
    public CacheDbHolder() {
    }
    /**
     * Stays null until the first getInstance call and is never reset afterwards.
     */
    private static CommonCacheDao instance ;
    public static synchronized CommonCacheDao getInstance(Context context){
        if(instance ==null){
            instance = new CommonCacheDao(context);
        }
        return instance;
    }
}
