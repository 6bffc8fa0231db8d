/*
 * Holds the single UiFlowManager, built on first use of this class.
 */
package com.fenrinor.dcide.uiflow;

class InstanceHolder {
    static UiFlowManager instance = new UiFlowManager();
}
