package com.realmModel;

import io.realm.RealmObject;

/**
 * An item in the customer's cart, kept in Realm until the order is placed.
 */
public class Cart extends RealmObject {
}
