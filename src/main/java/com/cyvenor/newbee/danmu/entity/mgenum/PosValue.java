/*
 * Holds Pos, an empty annotation with SOURCE retention, which the compiler discards.
 */
package com.cyvenor.newbee.danmu.entity.mgenum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PosValue {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Pos {
    }
}
