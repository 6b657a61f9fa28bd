// Stand-in for the Ali Gism tracking SDK: each call is only logged; not the vendor's code.
package com.elsavia.sdk;

/**
 * What both event builders build; it only carries its description for the log.
 */
public class GismEvent {
    private final String text;

    GismEvent(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
