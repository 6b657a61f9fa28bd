// Stand-in for the Ali Gism tracking SDK: each call is only logged; not the vendor's code.
package com.elsavia.sdk;

public class GismEventBuilder {

    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    public static PayEventBuilder onPayEvent() {
        return new PayEventBuilder();
    }

    public static class RegisterEventBuilder {
        private String text = "register";

        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            text += " success=" + success;
            return this;
        }

        public RegisterEventBuilder registerType(String type) {
            text += " type=" + type;
            return this;
        }

        public GismEvent build() {
            return new GismEvent(text);
        }
    }

    public static class PayEventBuilder {
        private String text = "pay";

        public PayEventBuilder isPaySuccess(boolean success) {
            text += " success=" + success;
            return this;
        }

        public PayEventBuilder payAmount(float amount) {
            text += " amount=" + amount;
            return this;
        }

        public GismEvent build() {
            return new GismEvent(text);
        }
    }
}
