// Stand-in for the Google consent SDK, which can't be had here: the form can't be loaded, so it
// reports an error to its listener, as the SDK does when its form fails.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onConsentFormError("Consent form not available.");
    }

    public void show() {
        listener.onConsentFormError("Consent form is not ready to be displayed.");
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL appPrivacyPolicyURL) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
