/*
 * Declares an empty package-private class with no members.
 */
package com.fenrinor.dcide.business;

class EmptyPlaceholder {}
