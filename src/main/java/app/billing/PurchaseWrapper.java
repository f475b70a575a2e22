/*
 * A subclass of c.a.a.a.h that sends every overridden accessor, and equals, hashCode and toString,
 * to a wrapped instance. The one exception is g(), which returns overrideSubscribed when that is
 * set. The superclass is built from "{}" and an empty second argument, and the overridden methods
 * never read that inherited state.
 */
package app.billing;

import org.json.JSONException;

public class PurchaseWrapper extends c.a.a.a.h {

    public c.a.a.a.h wrapped;
    public Boolean overrideSubscribed;


    public PurchaseWrapper(c.a.a.a.h purchase, Boolean status) throws JSONException {
        super("{}", "");

        wrapped = purchase;
        overrideSubscribed = status;
    }

    @Override
    public String a() {
        return wrapped.a();
    }

    @Override
    public String b() {
        return wrapped.b();
    }

    @Override
    public int c() {
        return wrapped.c();
    }

    @Override
    public String d() {
        return wrapped.d();
    }

    @Override
    public String e() {
        return wrapped.e();
    }

    @Override
    public boolean equals(Object obj) {
        return wrapped.equals(obj);
    }

    @Override
    public String f() {
        return wrapped.f();
    }

    @Override
    public boolean g() {
        // A null override uses the wrapped instance's own g(); TRUE or FALSE replaces it.
        if (overrideSubscribed == null) {
            return wrapped.g();
        }
        return overrideSubscribed;
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }

    @Override
    public String toString() {
        return wrapped.toString();
    }
}
