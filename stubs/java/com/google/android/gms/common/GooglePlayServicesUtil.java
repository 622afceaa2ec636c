package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' utility class: there are no Play services on this host, so
 * the licence text says so.
 */
public final class GooglePlayServicesUtil {

    public static String getOpenSourceSoftwareLicenseInfo(Context context) {
        // Fixed text here; Google Maps' real method returns null without Play services.
        return "Os serviços do Google Play não estão disponíveis neste aparelho; não há licenças deles a mostrar.";
    }
}
