/*
 * Nine final EventLoggers are built when the policy is created: one at error, three at warn, three
 * at info, one at debug and one at verbose priority.
 */
package measurement;

import android.util.Log;

/** The loggers by level and flags; each logs under its own name as tag. */
public class ThreadPolicy {
    /**
     * Each logger's priority is fixed at construction, so callers choose the log level by choosing
     * the field.
     */
    public final EventLogger primary = new EventLogger(Log.ERROR, "primary");
    public final EventLogger secondary = new EventLogger(Log.WARN, "secondary");
    public final EventLogger secondaryFirstFlag = new EventLogger(Log.WARN, "secondaryFirstFlag");
    public final EventLogger secondaryNoFlags = new EventLogger(Log.WARN, "secondaryNoFlags");
    public final EventLogger tertiary = new EventLogger(Log.INFO, "tertiary");
    public final EventLogger tertiaryFirstFlag = new EventLogger(Log.INFO, "tertiaryFirstFlag");
    public final EventLogger tertiaryNoFlags = new EventLogger(Log.INFO, "tertiaryNoFlags");
    public final EventLogger quaternary = new EventLogger(Log.DEBUG, "quaternary");
    public final EventLogger fallback = new EventLogger(Log.VERBOSE, "fallback");
}
