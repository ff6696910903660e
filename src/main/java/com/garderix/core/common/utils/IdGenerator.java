/*
 * Hands out increasing int ids from an atomic counter that starts at zero, so the first nextId
 * returns 1, and lets callers raise the counter to a known maximum so that later ids come after
 * it.
 */
package com.garderix.core.common.utils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class IdGenerator {
    private final AtomicInteger idVal = new AtomicInteger(0);
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    public int nextId(){
        lock.readLock().lock();
        try {
            return idVal.incrementAndGet();
        } finally {
            lock.readLock().unlock();
        }
    }
    // Raises the counter to maxId if it is currently lower
    public void replaceIfBigger(int maxId){
        // The write lock shuts out every nextId, which holds the read lock, so no increment can
        // slip in between the get and the set below and be overwritten.
        lock.writeLock().lock();
        try {
            int curVal = idVal.get();
            if(curVal < maxId) idVal.set(maxId);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
