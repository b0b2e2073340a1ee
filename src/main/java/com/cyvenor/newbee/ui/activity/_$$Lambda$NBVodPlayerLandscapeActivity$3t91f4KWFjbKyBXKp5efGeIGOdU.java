/*
 * Function1 adapter that forwards each tag bean it receives to the held landscape player
 * activity's header-render handler and returns null.
 */
package com.cyvenor.newbee.ui.activity;

import com.cyvenor.newbee.model.video.NBVideoTagBean;

import kotlin.jvm.functions.Function1;

public final class _$$Lambda$NBVodPlayerLandscapeActivity$3t91f4KWFjbKyBXKp5efGeIGOdU implements Function1 {
    public final NBVodPlayerLandscapeActivity activity;

    public _$$Lambda$NBVodPlayerLandscapeActivity$3t91f4KWFjbKyBXKp5efGeIGOdU(NBVodPlayerLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object tagBean) {
      // An argument that is not an NBVideoTagBean makes this cast throw ClassCastException.
      this.activity._lambda$renderHeader$10$NBVodPlayerLandscapeActivity((NBVideoTagBean) tagBean);
      return null;
   }

}
