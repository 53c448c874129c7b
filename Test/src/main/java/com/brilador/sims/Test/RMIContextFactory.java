package com.brilador.sims.Test;

import com.sun.jndi.url.rmi.rmiURLContext;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class RMIContextFactory implements InitialContextFactory
{
	@Override
	public Context getInitialContext(Hashtable<?, ?> hashtable) throws NamingException
	{
		// Builds an rmi URL context from the caller's environment, so this factory resolves rmi:
		// names through it.
		return new rmiURLContext(hashtable);
	}
}
