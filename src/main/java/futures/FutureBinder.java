package futures;

import concurrent.Input;

/** Starts work that completes the given completer. */
public interface FutureBinder {
    /**
     * The completer may be completed after bind returns, by the started work.
     */
    Object bind(Input completer);
}
