/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.fenrinor.dcide.location;

class LocationStub {
}
