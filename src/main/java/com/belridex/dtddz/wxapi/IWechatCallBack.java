/*
 * Receives a share result; the shown caller always passes isShare as true.
 */
package com.belridex.dtddz.wxapi;

public interface IWechatCallBack {
    void call(Boolean ok, Boolean isShare);
}
