/*
 * Empty interface with no methods, so implementing it only tags the type.
 */
package com.fenrinor.dcide.ui.common;

interface Marker {
}
