/*
 * Stand-in for the Soul HTTP client library's JSON callback: parses the answer with Gson into
 * the type of the TypeToken it is made with.
 */
package com.ys.soul.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ys.soul.model.Response;

public abstract class JsonCallback<T> {
    private final TypeToken<T> type;

    public JsonCallback(TypeToken<T> type) {
        this.type = type;
    }

    public T convertResponse(String json) {
        return new Gson().fromJson(json, type);
    }

    public abstract void onSuccess(Response<T> response);

    /** A failed request or an answer that does not parse. */
    public void onError(Response<T> response) {
    }
}
