/*
 * Stores a library name and a version string as a value pair. equals and hashCode both use the two
 * fields, so equal pairs work as map keys, and toString prints them.
 */
package library.version;

/**
 * Value class for a library version instance.
 */
public final class LibraryVersion {

    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here.
        if (obj instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) obj;
            return (this.libraryName.equals(that.libraryName))
                    && (this.version.equals(that.version));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the two fields with the multiplier 1000003 and XOR, so pairs that equals treats as
        // equal always give the same hash.
        int h = 1;
        h *= 1000003;
        h ^= this.libraryName.hashCode();
        h *= 1000003;
        h ^= this.version.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "LibraryVersion{" + "libraryName=" + libraryName + ", version=" + version + "}";
    }
}
