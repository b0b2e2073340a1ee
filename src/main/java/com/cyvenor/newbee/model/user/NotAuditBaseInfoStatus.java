/*
 * Annotation type that only declares two int constants, YES as 1 and NO as 0.
 */
package com.cyvenor.newbee.model.user;

public @interface NotAuditBaseInfoStatus {

    int YES = 1; // 是

    int NO = 0; // 否

}
