/* Stand-in for the platform's TX: opens transaction scopes; the in-memory data has no transactions. */
package kd.bos.db.tx;

public class TX {

    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
