/*
 * Generic answer envelope whose result type comes from the caller's TypeToken; any code other than
 * 200, such as 201, counts as failure.
 */
package com.xy.common.data;

/**
 * The envelope of every XY server answer; code 200 is success.
 */
public class XYCommonResp<T> {
    public int code;
    public String msg;
    public T result;

    public boolean isSuccess() {
        return code == 200;
    }
}
