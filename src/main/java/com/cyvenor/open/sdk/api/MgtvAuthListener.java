/*
 * Receives a login outcome: an authorization code, an error with its message, or a cancel.
 */
package com.cyvenor.open.sdk.api;

public interface MgtvAuthListener {

    void onSuccess(String code);

    void onError(int errorCode, String errorMsg);

    void onCancel();
}
