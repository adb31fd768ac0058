/*
 * Stand-in for Realm Java's Realm (Realm loads Android-only native code that can't run on this
 * JVM): one in-memory default Realm that keeps inserted objects until they are deleted.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class Realm {
    private static final Realm defaultInstance = new Realm();

    private final List<RealmObject> objects = new ArrayList<>();

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    public synchronized void beginTransaction() {
    }

    public synchronized void commitTransaction() {
    }

    /**
     * Works without a write transaction here, unlike Realm Java, whose insert throws
     * IllegalStateException outside one.
     */
    public synchronized void insert(RealmObject object) {
        objects.add(object);
    }

    /**
     * Deletes every object of the class.
     */
    public synchronized void delete(Class<? extends RealmObject> clazz) {
        objects.removeIf(clazz::isInstance);
    }

    public synchronized boolean isEmpty() {
        return objects.isEmpty();
    }
}
