/*
 * A single-constant enum naming a device-idle condition.
 */
package scheduling;

public enum SchedulerFlag {
    DEVICE_IDLE
}
