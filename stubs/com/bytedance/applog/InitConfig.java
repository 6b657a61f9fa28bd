// Stand-in for the ByteDance AppLog SDK: each call is only logged; not the vendor's code.
package com.bytedance.applog;

public class InitConfig {
    private final String appId;
    private final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setAppName(String appName) {
        AppLog.log("setAppName", appName);
    }

    public void setUriConfig(int uriConfig) {
        AppLog.log("setUriConfig", uriConfig);
    }

    public void setEnablePlay(boolean enable) {
        AppLog.log("setEnablePlay", enable);
    }

    /**
     * The logger is dropped here and never called; the real SDK sends its own log lines to it.
     */
    public void setLogger(ILogger logger) {
        AppLog.log("setLogger");
    }

    public void setAbEnable(boolean enable) {
        AppLog.log("setAbEnable", enable);
    }

    public void setAutoStart(boolean autoStart) {
        AppLog.log("setAutoStart", autoStart);
    }

    public void setAutoActive(boolean autoActive) {
        AppLog.log("setAutoActive", autoActive);
    }

    @Override
    public String toString() {
        return "InitConfig(" + appId + ", " + channel + ")";
    }
}
