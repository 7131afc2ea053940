/*
 * Builds a ThreadFactory that names each new thread by formatting the captured name format with a
 * counter.
 */
package com.ellevex.idiskkplayer.utils.jni;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 线程工厂构建器: 按名称格式为新线程命名, 格式中的 %d 为线程序号(从0开始)
 */
public class ThreadFactoryBuilder {

    private String nameFormat;

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        final String format = nameFormat;
        // Each build() gets its own counter, so with "io-%d" every factory names its threads io-0,
        // io-1 and so on. A null format keeps Thread's default name.
        final AtomicLong count = new AtomicLong(0);
        return runnable -> {
            Thread thread = new Thread(runnable);
            if (format != null) {
                thread.setName(String.format(Locale.ROOT, format, count.getAndIncrement()));
            }
            return thread;
        };
    }
}
