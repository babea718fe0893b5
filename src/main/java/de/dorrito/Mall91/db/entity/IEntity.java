/*
 * Lets entities expose their primary key through one typed getter.
 */
package de.dorrito.Mall91.db.entity;

public interface IEntity<K> {
    K getKey();
}
