package com.cyvenor.newbee;

/**
 * <p><code>BR</code> is an utility class giving access to resource IDs
 * corresponding to resources in the layout files.</p>
 *
 */
public class BR {
  /**
   * Binding variable ids used by the layouts. Each must stay unique and unchanged, counting up
   * from 1.
   */
  public static final int AnthologyInfo;
  public static final int actor;
  public static final int callback;
  public static final int currentVideoId;
  public static final int entity;
  public static final int feedItem;
  public static final int info;
  public static final int tagString;
  public static final int vaultEntity;

  static {
    AnthologyInfo = 1;
    actor = 2;
    callback = 3;
    currentVideoId = 4;
    entity = 5;
    feedItem = 6;
    info = 7;
    tagString = 8;
    vaultEntity = 9;
  }
}
