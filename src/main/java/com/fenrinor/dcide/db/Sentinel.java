/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.fenrinor.dcide.db;

class Sentinel {
}
