package com.gartetra.network.netcore;

import android.os.Handler;

import com.gartetra.model.ApiResult;
import com.gartetra.network.http.ResponseCallback;

/**
 * Maps response outcomes onto Handler messages: 11 carries the ApiResult on success, and 20
 * carries an error text.
 */
final class HandlerCallback implements ResponseCallback {
	final Handler handler;

	HandlerCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(Object result) {
		// A null result means the request produced nothing to parse, so it is reported the same
		// way as a network error.
		if (null == result) {
			PayRequestManager.sendMessage(20, "网络连接失败，请检查您的网络连接", handler);
		} else {
			// Any non-null result must be an ApiResult, or this cast throws.
			ApiResult apiResult = (ApiResult) result;
			if (apiResult.isSuccess()) {
				PayRequestManager.sendMessage(11, result, handler);
			} else {
				PayRequestManager.sendMessage(20, apiResult.getMessage(), handler);
			}
		}
	}

	/**
	 * The status code is dropped; every error shows the same network message.
	 */
	@Override
	public void onError(int code) {
		PayRequestManager.sendMessage(20, "网络连接失败，请检查您的网络连接", handler);
	}

}
