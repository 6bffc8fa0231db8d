/*
 * Holds one AlbumHelper, created when this class is first initialized.
 */
package com.fenrinor.dcide.business;

class Holder {
	static AlbumHelper instance = new AlbumHelper();
}
