/*
 * Holds two public boolean flags, enabled and visible, with plain getters.
 */
package com.elvodex.state;

public class SwipeState {

    public boolean enabled;
    public boolean visible;

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getVisible() {
        return visible;
    }

}
