/*
 * Empty annotation with no members, so the default class retention applies.
 */
package com.cyvenor.newbee.bcal.player;

public @interface PlayerCore {
}
