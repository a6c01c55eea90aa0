// Stand-in for com.baidu.poly.http.Callback (the payment cashier SDK, not in the tree): only the members the tree uses.
package com.baidu.poly.http;

public interface Callback<T> {
    void onSuccess(T result);
}
