/*
 * Declares no fields, methods or constructors of its own.
 */
package com.fenrinor.dcide.uiflow;

class FlowMarker {
}
