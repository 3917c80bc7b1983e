/* Stand-in for the platform's QFilter: a "=" or "in" condition on one property. */
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String compare;
    private final Object value;

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }

    /**
     * Whether the row meets the condition; the data stand-in filters with it.
     */
    public boolean test(DynamicObject row) {
        Object actual = row.get(property);
        if ("in".equals(compare)) {
            return ((Collection<?>) value).contains(actual);
        }
        if ("=".equals(compare)) {
            return Objects.equals(value, actual);
        }
        throw new IllegalArgumentException("unsupported compare: " + compare);
    }
}
