package com.peldarix.MVPX.model;

/**
 * Description: ApiResult <br>
 */

public class ApiResult<T> {

    /**
     * Only 200 makes isSuccess return true.
     */
    public int code;//编码
    public String message;//返回信息说明
    public T entity;

    public boolean isSuccess() {
        return code == 200;
    }
}
