/*
 * Looks up the service registered under "socialize" once, when the class is initialized, and
 * exposes it as a static field.
 */
package com.cyvenor.newbee.bcal.socialize;

import com.cyvenor.newbee.bcal.NewBeeBCALContext;

public class NBSocializer {

    public static INBSocializeService sService = (INBSocializeService) NewBeeBCALContext.getIns().getService("socialize");

}
