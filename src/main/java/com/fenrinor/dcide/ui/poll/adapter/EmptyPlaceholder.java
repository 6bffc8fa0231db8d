/*
 * Declares a package-private class with no fields or methods.
 */
package com.fenrinor.dcide.ui.poll.adapter;

class EmptyPlaceholder {
}
