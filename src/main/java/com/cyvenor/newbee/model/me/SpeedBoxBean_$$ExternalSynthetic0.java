/*
 * Declares an empty class with no fields, methods or state.
 */
package com.cyvenor.newbee.model.me;

public class SpeedBoxBean_$$ExternalSynthetic0 {}
