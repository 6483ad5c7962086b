package clock;

public interface ClockProvider {
    /**
     * A time source that callers read instead of the system clock.
     */
    long getTime();
}
