package features;

/** A feature an API call needs from the remote service. */
public class ApiFeature {
}
