/*
 * Holds permission name strings as constants, so code can refer to them without repeating the
 * literals.
 */
package com.renmefen.matheus.caminhosdrummondianos;

public final class Manifest {
    public static final class permission {
        public static final String MEDIA_CONTENT_CONTROL="android.permission.MEDIA_CONTENT_CONTROL";
        public static final String C2D_MESSAGE="com.renmefen.matheus.caminhosdrummondianos.permission.C2D_MESSAGE";
    }
}
