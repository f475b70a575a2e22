/*
 * A mapper that returns its value unchanged, only cast to List; a value that is not a List throws
 * ClassCastException.
 */
package app.billing;

import app.async.Result;

import java.util.List;

public class ListCastFunction implements Result.Mapper {

    public ListCastFunction(BillingRepository billingRepository) {
    }

    @Override
    public Object apply( Object value) {
        return (List) value;
    }
}
