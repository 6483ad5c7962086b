/*
 * The three results FieldParser maps a status character to.
 */
package measurement;

public enum FieldStatus {
    UNINITIALIZED, DENIED, GRANTED
}
