// Stand-in for the Google consent SDK, which can't be had here. Without the network it answers as
// for a device outside the EEA, where no consent form is needed: personalised ads.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.PERSONALIZED);
    }
}
