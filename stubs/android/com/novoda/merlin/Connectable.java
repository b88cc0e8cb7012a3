/*
 * Replacement for Merlin's Connectable callback (com.novoda.merlin): called when a network
 * connects.
 */
package com.novoda.merlin;

public interface Connectable {
    void onConnect();
}
