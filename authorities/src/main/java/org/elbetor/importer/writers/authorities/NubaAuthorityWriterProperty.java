package org.elbetor.importer.writers.authorities;

import org.elbetor.core.settings.NubaProperty;

/**
 * Properties for NubaAuthorityWriter
 */
public class NubaAuthorityWriterProperty {

    /**
     * Private so this constants-only holder is never instantiated.
     */
    private NubaAuthorityWriterProperty() {
    }

    /**
     * Configuration key that turns variant-form creation on, defaulting to true when unset.
     */
    public static final NubaProperty<Boolean> AUTHORITY_WRITER_CREATE_VARIANT_FORMS =
            new NubaProperty.Builder("import.nubaAuthorityWriter.createVariantForms")
                    .defaultValue(Boolean.TRUE)
                    .build();

}
