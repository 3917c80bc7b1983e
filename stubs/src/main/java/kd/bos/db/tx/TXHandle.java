/* Stand-in for the platform's TXHandle: a transaction scope, closed with nothing to do. */
package kd.bos.db.tx;

public class TXHandle implements AutoCloseable {

    @Override
    public void close() {
    }
}
