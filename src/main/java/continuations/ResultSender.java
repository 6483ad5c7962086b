/*
 * Delivers one result object to whatever is waiting for it.
 */
package continuations;

public interface ResultSender {
    void send(Object result);
}
