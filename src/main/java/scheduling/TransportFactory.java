package scheduling;

import java.util.Map;

import clock.ClockProvider;

/** Upload scheduling: the clock and a TransportConfig per DeliveryPriority. */
public class TransportFactory {
    public final ClockProvider clock;
    /**
     * Maps each DeliveryPriority to its TransportConfig, kept as passed in.
     */
    public final Map configs;

    public TransportFactory(ClockProvider clock, Map configs) {
        this.clock = clock;
        this.configs = configs;
    }
}
