// Stand-in for the channel framework that hosts PoolProxyChannel; not the vendor's code.
package com.sybevio.app.sdk.framework;

/**
 * An order made by PoolPayCreateOrder; the query id links the channel payment to it.
 */
public class PoolPayOrderInfo {
    private final String queryId;
    private final String roleID;

    PoolPayOrderInfo(String queryId, String roleID) {
        this.queryId = queryId;
        this.roleID = roleID;
    }

    public String getQueryId() {
        return queryId;
    }

    public String getRoleID() {
        return roleID;
    }
}
