// Stand-in for the Ali Gism tracking SDK: each call is only logged; not the vendor's code.
package com.elsavia.sdk;

import android.content.Context;

public class GismConfig {
    private final String text;

    private GismConfig(String text) {
        this.text = text;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public String toString() {
        return text;
    }

    public static class Builder {
        private String text = "GismConfig";

        public Builder appID(String appID) {
            text += " appID=" + appID;
            return this;
        }

        public Builder appName(String appName) {
            text += " appName=" + appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            text += " appChannel=" + appChannel;
            return this;
        }

        public GismConfig build() {
            return new GismConfig(text);
        }
    }
}
