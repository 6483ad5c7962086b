/*
 * A ServiceBinder whose policy() returns the same ThreadPolicy, created with the host, on every
 * call.
 */
package measurement;

import component.ServiceBinder;

public class ServiceHost implements ServiceBinder {
    public final ThreadPolicy policy = new ThreadPolicy();

    @Override
    public ThreadPolicy policy() {
        return policy;
    }
}
