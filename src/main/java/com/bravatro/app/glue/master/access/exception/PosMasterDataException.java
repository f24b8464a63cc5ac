package com.bravatro.app.glue.master.access.exception;

import com.bravatro.glueframework.GlueException;

/**
 * Thrown when master data is missing or does not fit the request; unchecked, like GlueException.
 */
public class PosMasterDataException extends GlueException {
	private static final long serialVersionUID = -4517308816640129577L;

	/**
	 * Carries a message only; no cause is chained at this level.
	 */
	public PosMasterDataException(String message) {
		super(message);
	}
}
