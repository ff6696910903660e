/*
 * Keeps listeners in a concurrent map keyed by K, where adding a null listener removes its key and
 * a null key is ignored. Writes go straight to the live map, while most reads and traversals
 * (getListeners, keySet, getEntrySet, forEach, forEachFiltered, findFirst, findAll, copy) first
 * take a fresh copy of it. Callbacks may therefore add or remove listeners during a traversal
 * without affecting it, and the collections returned are detached from the manager. findMaxInt,
 * size and getListener read the live map instead.
 */
package com.garderix.core.common.utils;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import java8.util.Optional;
import java8.util.function.BiPredicate;
import java8.util.function.Consumer;
import java8.util.function.Function;
import java8.util.function.Predicate;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Listener manager (observer pattern). It manages listeners stored by key.
 *
 * @param <K> key class for the map
 * @param <V> value class for the map, also type of listener
 */
public class ListenerManager<K, V> implements Serializable {
    /**
     * Always a ConcurrentHashMap built by a constructor, so it holds no null keys or values, and
     * putting a null throws NullPointerException.
     */
    private Map<K, V> listeners;

    public ListenerManager() {
        this(new ConcurrentHashMap<>());
    }

    public ListenerManager(Map<K, V> map) {
        // Copies the entries, so later changes to the argument are not seen here; a null key or
        // value in it throws.
        this.listeners = new ConcurrentHashMap<>(map);
    }

    public void addOrRemoveListener(K key, V listener) {
        if (listener != null)
            addListener(key, listener);
        else
            removeListener(key);
    }

    /**
     * A second add with the same key replaces the earlier listener.
     */
    public void addListener(K key, V listener) {
        if (key == null)
            return;
        if (listener == null) {
            removeListener(key);
            return;
        }
        listeners.put(key, listener);
    }

    public void addAll(Map<K, V> listeners) {
        this.listeners.putAll(listeners);
    }

    public boolean removeListener(K key) {
        return listeners.remove(key) != null;
    }

    public void clear() {
        listeners.clear();
    }

    private Map<K, V> getMapReference() {
        return new ConcurrentHashMap<>(listeners);
    }

    public int size() {
        return listeners.size();
    }

    public V getListener(K key) {
        return listeners.get(key);
    }

    public Collection<V> getListeners() {
        return getMapReference().values();
    }

    public Set<K> keySet() {
        return getMapReference().keySet();
    }

    public Set<Map.Entry<K, V>> getEntrySet() {
        return getMapReference().entrySet();
    }

    public void forEach(Consumer<V> consumer) {
        StreamSupport.stream(getMapReference().values())
                .forEach(consumer);
    }

    public void forEachFiltered(BiPredicate<K, V> predicate, Consumer<V> consumer) {
        StreamSupport.stream(getMapReference().entrySet())
                .filter(entry -> predicate.test(entry.getKey(), entry.getValue()))
                .forEach(entry -> consumer.accept(entry.getValue()));
    }

    public Optional<V> findFirst(Predicate<V> predicate) {
        return StreamSupport.stream(getMapReference().values())
                .filter(predicate)
                .findFirst();
    }

    public List<V> findAll(Predicate<V> predicate) {
        return StreamSupport.stream(getMapReference().values())
                .filter(predicate)
                .collect(Collectors.toList());
    }

    public ListenerManager<K, V> copy() {
        return new ListenerManager<>(getMapReference());
    }

    public int findMaxInt(int defaultValue, Function<V, Integer> mapper) {
        // An empty map gives defaultValue, and a mapper returning null fails on unboxing; values
        // mapped to 3 and 7 give 7.
        return StreamSupport.stream(listeners.values())
                .mapToInt(mapper::apply)
                .max()
                .orElse(defaultValue);
    }
}
