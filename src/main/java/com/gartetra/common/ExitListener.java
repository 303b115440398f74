/*
 * Exit callback pair: one success message or one failure message.
 */
package com.gartetra.common;

/**
 * 退出回调
 */
public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
