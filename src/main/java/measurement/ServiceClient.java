/*
 * Holds a ClockProvider that other code sets and reads directly.
 */
package measurement;

import clock.ClockProvider;

public class ServiceClient {
    public ClockProvider clock;
}
