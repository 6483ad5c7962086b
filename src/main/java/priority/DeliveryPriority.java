/*
 * Three priority constants: default, highest and very low.
 */
package priority;

public enum DeliveryPriority {
    DEFAULT, HIGHEST, VERY_LOW
}
