/*
 * Carries a SecurityException with an int action code, both set by the constructor.
 */
package com.dorbefen.locationmanager.event;

public class SecurityExceptionEvent {
    public int action;
    public SecurityException exception;

    /**
     * Unboxing a null action throws NullPointerException.
     */
    public SecurityExceptionEvent(SecurityException e, Integer action) {
        this.action = action;
        this.exception = e;
    }
}
