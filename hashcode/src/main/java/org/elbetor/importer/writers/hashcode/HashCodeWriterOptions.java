/*
 * Holds the forceWrite flag that the CLI processor can switch on.
 */
package org.elbetor.importer.writers.hashcode;

public class HashCodeWriterOptions {

    /**
     * The property is read once, when each instance is constructed, so later changes to the
     * setting do not reach existing objects.
     */
    private boolean forceWrite = HashCodeWriterProperty.HASH_CODE_FILTERED_WRITER_FORCE_WRITE.getValue();

    public boolean isForceWrite() {
        return forceWrite;
    }

    public void setForceWrite(boolean forceWrite) {
        this.forceWrite = forceWrite;
    }

    @Override
    public String toString() {
        return "HashCodeWriterOptions{" +
                "forceWrite=" + forceWrite +
                '}';
    }
}
