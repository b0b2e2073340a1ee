/*
 * Cloneable container types with no fields or behavior of their own.
 */
package com.cyvenor.newbee.danmu.entity;

public class ReportEntity implements Cloneable {

    public static class Data implements Cloneable {
    }

    public static class Report implements Cloneable {
    }
}
