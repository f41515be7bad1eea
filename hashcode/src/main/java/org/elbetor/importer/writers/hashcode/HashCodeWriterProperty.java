/*
 * Defines the import.hashCodeFilteredWriter.forceWrite setting with a default of false, which
 * HashCodeWriterOptions reads for its initial forceWrite value.
 */
package org.elbetor.importer.writers.hashcode;

import org.elbetor.core.settings.NubaProperty;

public class HashCodeWriterProperty {

    private HashCodeWriterProperty(){}
    public final static NubaProperty<Boolean> HASH_CODE_FILTERED_WRITER_FORCE_WRITE;

    static{
        HASH_CODE_FILTERED_WRITER_FORCE_WRITE = new NubaProperty.Builder("import.hashCodeFilteredWriter.forceWrite")
                .defaultValue(Boolean.FALSE)
                .build();
    }
}
