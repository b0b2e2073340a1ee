/*
 * Lists the recommendation-reason ints allowed by lint. HISTORY (2) is the only one, and the
 * annotation is kept in source only.
 */
package com.cyvenor.newbee.model.video;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 推荐理由
 */
@IntDef(value = {FeedRecommendReason.HISTORY})
@Retention(RetentionPolicy.SOURCE)
public @interface FeedRecommendReason {
    int HISTORY = 2;
}
