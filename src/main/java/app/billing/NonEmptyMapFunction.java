/*
 * A mapper that turns a purchases map into true when it has at least one entry, even an entry with
 * an empty list, and into false when it is null or empty.
 */
package app.billing;

import app.async.Result;

import java.util.Map;

public class NonEmptyMapFunction implements Result.Mapper {

    public NonEmptyMapFunction(Billing billing) {
    }

    @Override
    public Object apply( Object value) {
        Map purchases = (Map) value;

        if (purchases != null && purchases.size() > 0) {
            return Boolean.valueOf(true);
        } else {
            return Boolean.valueOf(false);
        }
    }
}
