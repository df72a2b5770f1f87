package com.galrovel.drig3d.billing;

/**
 * Exception thrown when something went wrong with in-app billing.
 */
public class VendingException extends Exception {
	private static final long serialVersionUID = 1L;

	/** Create an exception without a message */
	public VendingException() {
	}

	/**
	 * Create an exception with a message
	 * @param message the reason for this exception
	 */
	public VendingException(String message) {
		super(message);
	}
}
