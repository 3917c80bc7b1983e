/* Stand-in for the platform's ListSelectedRowCollection: a list of ListSelectedRow. */
package kd.bos.entity.datamodel;

import java.util.ArrayList;

public class ListSelectedRowCollection extends ArrayList<ListSelectedRow> {
}
