/*
 * Exposes a ThreadPolicy through its only method, policy().
 */
package component;

import measurement.ThreadPolicy;

public interface ServiceBinder {
    ThreadPolicy policy();
}
