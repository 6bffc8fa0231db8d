package com.fenrinor.dcide.business;

/**
 * The listener stores and compares only the ordinals of these values.
 */
enum TouchMode {

	// no activity or the previous activity has ended
	NONE,

	// the user is dragging the image with one finger
	DRAG,

	// the user is applying a two finger zoom motion
	ZOOM
}
