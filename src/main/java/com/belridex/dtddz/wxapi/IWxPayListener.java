/*
 * Receives the pay response's error code as text, or an empty string when WeChat is unsupported.
 */
package com.belridex.dtddz.wxapi;

public interface IWxPayListener {
    void call(String responseCode);
}
