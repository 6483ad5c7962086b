package scheduling;

import java.util.Set;

/** Upload timing for one priority: delay, max allowed delay (ms), required SchedulerFlags. */
public class TransportConfig {
    /**
     * Boxed Longs, so each value may be null.
     */
    public final Long delta;
    public final Long maxAllowedDelay;
    public final Set flags;

    public TransportConfig(Long delta, Long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
