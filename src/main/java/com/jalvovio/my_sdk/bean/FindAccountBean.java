package com.jalvovio.my_sdk.bean;

import java.util.List;

/**
 * data holds the usernames bound to the phone.
 */
public class FindAccountBean extends BaseBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
