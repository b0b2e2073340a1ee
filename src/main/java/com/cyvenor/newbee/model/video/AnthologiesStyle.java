/*
 * Declares the int values allowed for an episode-list style, DEFAULT (0) and NEW (1), which lint
 * checks through @IntDef.
 */
package com.cyvenor.newbee.model.video;

import androidx.annotation.IntDef;

/**
 * 剧集风格
 */
@IntDef(value = {AnthologiesStyle.DEFAULT, AnthologiesStyle.NEW})
public @interface AnthologiesStyle {
    int DEFAULT = 0;
    int NEW = 1;
}
