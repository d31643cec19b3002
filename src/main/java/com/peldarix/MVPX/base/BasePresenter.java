/*
 * Minimal presenter contract, declaring only an unSubscribe method.
 */
package com.peldarix.MVPX.base;

public interface BasePresenter {
    void unSubscribe();
}
