package com.GalvaRen.ChineseBabyPredictor;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's answer to "are Google Play services here?", set by each test. */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    static int status;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return status;
    }
}
