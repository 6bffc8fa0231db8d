/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.fenrinor.dcide.ui.common.adapter;

class EmptyHolder {
}
