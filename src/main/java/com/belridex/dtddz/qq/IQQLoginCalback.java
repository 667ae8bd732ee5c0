/*
 * Receives QQ login results; OpenQQActivity passes three empty strings on cancel or error.
 */
package com.belridex.dtddz.qq;

public interface IQQLoginCalback {
    void call(String openId, String token, String payToken);
}
