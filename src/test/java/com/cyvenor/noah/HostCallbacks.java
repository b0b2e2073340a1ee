package com.cyvenor.noah;

/**
 * Test helper: Retrofit picks its platform once, from the VM's name. On a device (Dalvik) it hands every
 * Call callback to the main thread; on the host's JVM it would call back on OkHttp's threads, where the
 * app's callbacks (handlers, views, toasts) can't run. This makes Retrofit pick its device platform in the
 * sandbox, as on a device, before the app first builds a Retrofit.
 */
public final class HostCallbacks {
    private HostCallbacks() {
    }

    public static synchronized void install() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, HostCallbacks.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
