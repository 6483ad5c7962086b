/*
 * A supplier interface returning one untyped object from get().
 */
package providers;

public interface Provider {
    Object get();
}
