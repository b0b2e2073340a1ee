/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyvenor.newbee.utils.snapshot.bean;

public class SnapshotEntity_$$ExternalSynthetic0 {
}
