/*
 * Stand-in for Google Play services' GoogleApiClient, which only talks to the Google Play services
 * app that no host here has. It keeps the calls Main2Activity and MiniihActivity make (build,
 * connect, disconnect) and connects to nothing.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
