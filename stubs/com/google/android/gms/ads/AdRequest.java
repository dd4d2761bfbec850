/* Stand-in for Google Mobile Ads' AdRequest (ad service, not rebuilt): a request that carries nothing. */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /**
         * The request keeps none of the builder's settings, unlike the real one.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
