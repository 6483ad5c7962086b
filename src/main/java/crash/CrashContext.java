package crash;

/** What the crash handler was set up with; recorded with each crash. */
public class CrashContext {
}
