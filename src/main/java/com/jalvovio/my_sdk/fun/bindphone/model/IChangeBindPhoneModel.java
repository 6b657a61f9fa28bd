/*
 * Contract for changing the bound phone; the implementation names the second parameter oldCode and
 * the third newCode.
 */
package com.jalvovio.my_sdk.fun.bindphone.model;

public interface IChangeBindPhoneModel {

    void changeBindPhone(String newPhone, String code , String newPhoneCode ,
                         OnChangeBindPhoneListener listener);

    interface OnChangeBindPhoneListener {
        void onChangeBindPhoneResult(int code, String msg);
    }
}
