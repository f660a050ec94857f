/*
 * Creates NamedThread instances named from a fixed prefix plus a running count, such as "worker
 * _0" and then "worker _1".
 */
package app.utils;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    private int threadCount;
    final String namePrefix;

    NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
        this.threadCount = 0;
    }

    /**
     * synchronized makes reading and incrementing threadCount one step, so concurrent callers
     * never receive the same number.
     */
    public synchronized Thread newThread(Runnable runnable) {
        return new NamedThread(runnable, namePrefix + " _" + threadCount++);
    }
}
