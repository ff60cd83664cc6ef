/*
 * Client-side proxy for OffSwitch. Each call to hardDown or quiesce is forwarded through the
 * RemoteRef given at construction, using Method objects looked up once when the class loads.
 * Runtime and remote exceptions pass through unchanged, and any other checked exception is wrapped
 * in an UnexpectedException.
 */
package com.pelrofen.fauxejb;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ProcessOffSwitch_Stub
    extends RemoteStub
    implements OffSwitch, Remote
{
    private static final long serialVersionUID = 2;
    
    private static Method $method_hardDown_0;
    private static Method $method_quiesce_1;
    
    static {
	// If OffSwitch lacks either no-argument method, class loading fails with NoSuchMethodError, so
	// no instance exists without both Method objects.
	try {
	    $method_hardDown_0 = OffSwitch.class.getMethod("hardDown", new Class[] {});
	    $method_quiesce_1 = OffSwitch.class.getMethod("quiesce", new Class[] {});
	} catch (NoSuchMethodException e) {
	    throw new NoSuchMethodError("stub class initialization failed");
	}
    }
    
    // constructors
    public ProcessOffSwitch_Stub(RemoteRef ref) {
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of hardDown()
    public void hardDown()
	throws RemoteException
    {
	try {
	    // Both remote methods take no parameters, so the argument array is null.
	    ref.invoke(this, $method_hardDown_0, null, 6892460844654598964L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of quiesce()
    public void quiesce()
	throws RemoteException
    {
	try {
	    ref.invoke(this, $method_quiesce_1, null, -5376154897926831526L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
