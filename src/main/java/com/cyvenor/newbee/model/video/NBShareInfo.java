package com.cyvenor.newbee.model.video;

import java.io.Serializable;

/**
 * Share data that comes with a play page or a feed item. Held by Serializable entities, so it is
 * Serializable itself; the code reads none of its content.
 */
public class NBShareInfo implements Serializable {
}
