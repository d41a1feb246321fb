package com.alnonor.libirary.http.request;

/**
 * 类描述 请求回调，在主线程调用
 */
public interface RequestCallBack<T> {
    /**
     * 类描述 请求成功
     */
    void onResult(T result);

    /**
     * 类描述 登录失效（HTTP 401），需要重新登录
     */
    void onReLogin();

    /**
     * 类描述 请求失败：无应答、状态码错误或不是JSON
     */
    void onError(String msg);
}
