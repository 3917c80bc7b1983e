/* Stand-in for the platform's HRBaseServiceHelper: one in-memory table per entity, rows by "id". */
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    /**
     * Rows live only in this static map for as long as the process runs, unlike the platform,
     * which saves them to the database.
     */
    private static final Map<String, Map<Object, DynamicObject>> TABLES = new HashMap<>();

    private final Map<Object, DynamicObject> table;

    public HRBaseServiceHelper(String entityName) {
        this.table = TABLES.computeIfAbsent(entityName, name -> new LinkedHashMap<>());
    }

    /**
     * New rows of the selected properties, under their names as written; orderBy is not applied.
     */
    public DynamicObjectCollection queryOriginalCollection(String selectProperties, QFilter[] filters, String orderBy) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (DynamicObject stored : table.values()) {
            if (Arrays.stream(filters).allMatch(filter -> filter.test(stored))) {
                DynamicObject row = new DynamicObject();
                for (String property : selectProperties.split(",")) {
                    row.set(property.trim(), stored.get(property.trim()));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    public void save(DynamicObject[] dataArray) {
        for (DynamicObject data : dataArray) {
            table.put(data.get("id"), data);
        }
    }
}
