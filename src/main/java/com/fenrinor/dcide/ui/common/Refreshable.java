/*
 * A single refresh method for types that can reload their content.
 */
package com.fenrinor.dcide.ui.common;

public interface Refreshable {
    void refresh();
}
