/*
 * Stand-in for Realm Java's RealmObject (Realm loads Android-only native code that can't run on
 * this JVM): the base of the models that the in-memory Realm stand-in keeps.
 */
package io.realm;

/**
 * Empty here, unlike Realm Java's RealmObject, which offers isValid and deleteFromRealm.
 */
public abstract class RealmObject {
}
