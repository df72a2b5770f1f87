/*
 * Wraps an IabResult in a checked exception whose message is the result's message; the
 * int-and-message constructors build the IabResult first, and getResult hands it back.
 */
package com.galrovel.drig3d.billing;

public class PurchaseException extends Exception {
	IabResult result;

	public PurchaseException(IabResult result) {
		this(result, null);
	}

	public PurchaseException(int response, String message) {
		this(new IabResult(response, message));
	}

	public PurchaseException(IabResult result, Exception cause) {
		super(result.getMessage(), cause);
		this.result = result;
	}

	public PurchaseException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}

	public IabResult getResult() { return result; }
}
