/* Stand-in for the platform's DomainFactory: a new instance of a domain service class. */
package kd.hr.hbp.common.util;

import kd.bos.dataentity.TypesContainer;

public class DomainFactory {

    public static <T> T getInstance(Class<T> type) {
        return type.cast(TypesContainer.createInstance(type.getName()));
    }
}
