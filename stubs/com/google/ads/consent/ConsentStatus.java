// Stand-in for the Google consent SDK, which can't be had here.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    PERSONALIZED
}
