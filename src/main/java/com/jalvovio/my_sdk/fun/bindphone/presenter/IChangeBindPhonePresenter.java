/*
 * Package-private actions of the phone-change flow, where bindPhone submits the new phone together
 * with both codes.
 */
package com.jalvovio.my_sdk.fun.bindphone.presenter;

interface IChangeBindPhonePresenter {
    void getOldCode();
    void getNewCode(String newPhone);
    void bindPhone(String newPhone, String oldCode, String newCode  );
}
