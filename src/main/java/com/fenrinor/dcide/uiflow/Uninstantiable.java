package com.fenrinor.dcide.uiflow;

/**
 * The private constructor means no instance can be created from outside.
 */
public class Uninstantiable {

    /**
     * Prevent this class from being instantiated.
     */
    private Uninstantiable() {
    }
}
