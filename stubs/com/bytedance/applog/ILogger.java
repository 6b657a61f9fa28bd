// Stand-in for the ByteDance AppLog SDK: each call is only logged; not the vendor's code.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
