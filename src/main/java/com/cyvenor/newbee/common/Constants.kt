/*
 * Holds the policy page addresses as computed properties. Each getter picks one of two address
 * families by AppUtil.isCNSystem(). In the first family it adds an isNightSkin query value of "1"
 * or "0" from NBSetting.isDarkMode(). Because the values are getters, every read reflects the
 * current system and theme settings.
 */
package com.cyvenor.newbee.common

import com.cyvenor.newbee.utils.AppUtil

object Constants {
    /**
     * The second family carries no theme parameter, so its value depends only on the system check.
     */
    val agreementUrl: String
        get() = if (AppUtil.isCNSystem()) "https://h5.example/noah-policy-h5/#/microDrama?isNightSkin=${if (NBSetting.isDarkMode()) "1" else "0"}" else "https://intl.example/protocol/user_i.html"

    val privacyPolicyUrl: String
        get() = if (AppUtil.isCNSystem()) "https://h5.example/noah-policy-h5/#/privacy?isNightSkin=${if (NBSetting.isDarkMode()) "1" else "0"}" else "https://intl.example/protocol/privacy_i.html"

    val appPermissionSheetUrl: String
        get() = if (AppUtil.isCNSystem()) "https://h5.example/noah-policy-h5/#/permission_android?isNightSkin=${if (NBSetting.isDarkMode()) "1" else "0"}" else "https://intl.example/protocol/application_i.html"

    val userInfoSheetUrl: String
        get() = if (AppUtil.isCNSystem()) "https://h5.example/noah-policy-h5/#/userInfoSheet?isNightSkin=${if (NBSetting.isDarkMode()) "1" else "0"}" else "https://intl.example/protocol/personal_i.html"

    val thirdPartyShareSheet:String
        get() = if (AppUtil.isCNSystem()) "https://h5.example/noah-policy-h5/#/shareInfoSheet?isNightSkin=${if (NBSetting.isDarkMode()) "1" else "0"}" else "https://intl.example/protocol/share_i.html"
}
