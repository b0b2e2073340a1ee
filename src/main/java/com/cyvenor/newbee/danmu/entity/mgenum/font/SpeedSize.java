/*
 * Holds Speed, an empty annotation with SOURCE retention, which the compiler discards.
 */
package com.cyvenor.newbee.danmu.entity.mgenum.font;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SpeedSize {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Speed {
    }

}
