package com.gartetra.network.http;

/**
 * 网络请求所在的线程
 */
public abstract class BaseTask extends Thread {
}
