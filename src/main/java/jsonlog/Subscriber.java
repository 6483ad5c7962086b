package jsonlog;

import android.util.JsonWriter;

import java.io.IOException;

/** Writes its part of a JSON log entry. */
public interface Subscriber {
    /**
     * Writes into the entry that is already open; writer IOExceptions pass on to the caller.
     */
    void writeBody(JsonWriter writer) throws IOException;
}
