/*
 * Replacement for Merlin's Disconnectable callback (com.novoda.merlin): called when the device
 * has lost its network.
 */
package com.novoda.merlin;

public interface Disconnectable {
    void onDisconnect();
}
