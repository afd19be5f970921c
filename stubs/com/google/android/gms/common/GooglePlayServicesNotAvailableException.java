package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' exception of that name (play-services is not usable here); the place
 * picker stand-in never throws it.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
