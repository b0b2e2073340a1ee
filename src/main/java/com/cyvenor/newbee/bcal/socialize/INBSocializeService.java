/*
 * Declares the contract for a third-party sharing service with two Context-taking setup hooks,
 * preInit and init, plus source-only annotation markers and empty nested interfaces for platform,
 * share style, parameter keys and share callbacks.
 */
package com.cyvenor.newbee.bcal.socialize;

import android.content.Context;

import com.cyvenor.newbee.bcal.INewBeeBCALService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 第三方分享服务
 *
**/
public interface INBSocializeService extends INewBeeBCALService {

    void preInit(Context context);


    void init(Context context);

    /**
     * 平台
     */
    @Retention( RetentionPolicy.SOURCE)
    @interface Platform {}

    /**
     * 分享样式
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ShareStyle{}

    /**
     * 分享参数
     */
    interface ParamsKey {

    }


    interface OnShareListener {

     }

}
