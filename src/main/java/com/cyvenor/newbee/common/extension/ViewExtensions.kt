package com.cyvenor.newbee.common.extension

import android.view.View
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * 对接口实现做节流代理: during 毫秒内只执行一次调用,
 * combine 为 true 时所有方法共用同一个计时
 */
fun <T> T.throttle(during: Long = 800L, combine: Boolean = true): T {
    // Last accepted call time per method, or under the single null key when combine is true.
    val map = HashMap<Method?, Long>()
    // The proxy implements only the receiver's interfaces, so T must be an interface type.
    val t = Proxy.newProxyInstance(
        this!!::class.java.classLoader,
        this!!::class.java.interfaces
    ) { _, method, os ->
        val now = System.currentTimeMillis()
        val key = if (combine) null else method
        var result: Any? = null
        // The first call always passes, since a missing time counts as 0. With during 800, calls
        // at 0, 500 and 900 ms: 500 is dropped and returns null.
        if (now - (map[key] ?: 0L) > during) {
            map[if (combine) null else method] = now
            result = method.invoke(this, *(os ?: arrayOf()))
        }
        return@newProxyInstance result
    }
    return t as T
}

/**
 * 点击节流: a click listener that runs block at most once per during milliseconds.
 */
fun throttle(during: Long = 800L, block: (View) -> Unit): View.OnClickListener =
    View.OnClickListener { block(it) }.throttle(during)
