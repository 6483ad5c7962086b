/*
 * A single-method callback interface that takes one boolean load outcome.
 */
package listeners;

public interface AdListener {
    void onLoaded(boolean loaded);
}
