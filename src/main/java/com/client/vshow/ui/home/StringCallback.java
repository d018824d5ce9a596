/*
 * A single method that hands one string value to whoever is listening.
 */
package com.client.vshow.ui.home;

public interface StringCallback {
    public void receive(final String value);
}
