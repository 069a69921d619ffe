/*
 * Carries one boolean, isCheck, set once through the constructor.
 */
package com.peltevik.uerbl.bean;

public class SelectChangeEvent {
    /**
     * Package-private with no getter, so only code in this package can read it. The false
     * initializer is always overwritten by the constructor.
     */
    boolean isCheck = false;

    public SelectChangeEvent(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
