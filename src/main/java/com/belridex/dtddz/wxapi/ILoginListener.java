/*
 * Receives a login result; code holds the auth code only on success.
 */
package com.belridex.dtddz.wxapi;

public interface ILoginListener {
    void call(Boolean ok, String openId, String code);
}
