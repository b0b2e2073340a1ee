/*
 * Adds an err_code and err_msg pair to the base response type.
 */
package com.cyvenor.newbee.model;

public class NewBeeResponseCompat<T> extends NewBeeBaseResponse<T> {
    public int err_code;
    public String err_msg;
}
