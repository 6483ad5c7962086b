package appset;

import java.util.UUID;

import tasks.AsyncResult;
import taskutil.TaskResults;

/** Gives the app set ID; delegate is the client to retry with. */
public class AppSetClient {
    public Object delegate;
    /**
     * One random ID per client, the same for every fetch.
     */
    public final String id = UUID.randomUUID().toString();

    public AsyncResult fetchId() {
        return TaskResults.forValue(id);
    }
}
