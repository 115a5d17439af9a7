/*
 * Checked transport failure that keeps its own cause; initCause rejects the exception itself and
 * getCause returns the stored value, or null if none.
 */
package com.adventnet.management.transport;

public class TransportException extends Exception
{
    Throwable cause;

	public TransportException()
	{
		super();
	}

	public TransportException(String msg)
	{
		super(msg);
	}

	public Throwable initCause(Throwable cause)
	{
		if(cause == this)
		{
			throw new IllegalArgumentException("Self-causation is not permitted");
		}

		this.cause = cause;
		return this;
	}

	public Throwable getCause()
	{
		return cause;
	}
}
