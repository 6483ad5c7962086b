package crashfiles;

import java.io.File;

/** The crash reporter's files directory. */
public class CrashFileHolder {
    public final File directory;

    public CrashFileHolder(File directory) {
        // The directory is fixed at construction and never changes here.
        this.directory = directory;
    }
}
