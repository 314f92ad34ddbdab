// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// the callback of an HttpUtils request. HttpUtils parses the answer into T, the type argument of
// the subclass, and calls these methods on the main thread.
package com.gtdev5.geetolsdk.mylibrary.callback;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseCallback<T> {

    public abstract void onRequestBefore();

    public abstract void onFailure(Request request, Exception e);

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int errorCode, Exception e);
}
