package concurrent;

/** Starts work that later completes the given completer; returns a label for it. */
public interface Function {
    /**
     * Must see that completer.set is called once the work ends.
     */
    Object resolve(Input completer);
}
