/*
 * Response wrapper holding a status, a seq string and the item batch in data; SUCCESS names status
 * 0.
 */
package com.cyvenor.newbee.danmu.entity;

import java.io.Serializable;

public class NBDanmakusRawEntity implements Serializable {

    public static final int SUCCESS = 0;

    public int status;
    public String seq;
    public NBDanmakusEntity data;

}
