/*
 * Holds the writer's single switch for importing variant headings. It starts from the configured
 * property value when the object is created, and the setter can override it afterwards.
 */
package org.elbetor.importer.writers.authorities;

/**
 * Class for NubaAuthorityWriter options
 */
public class NubaAuthorityWriterOptions {

    /**
     * Enables the creation of variant forms
     */
    private boolean creationOfVariantFormsEnabled = NubaAuthorityWriterProperty.AUTHORITY_WRITER_CREATE_VARIANT_FORMS.getValue();

    public boolean isCreationOfVariantFormsEnabled() {
        return creationOfVariantFormsEnabled;
    }

    public void setCreationOfVariantFormsEnabled(boolean creationOfVariantFormsEnabled) {
        this.creationOfVariantFormsEnabled = creationOfVariantFormsEnabled;
    }

    @Override
    public String toString() {
        return "NubaAuthorityWriterOptions{" +
                "creationOfVariantFormsEnabled=" + creationOfVariantFormsEnabled +
                '}';
    }
}
