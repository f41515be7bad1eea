/*
 * Holds no settings; the writer only logs this object when opening.
 */
package org.elbetor.importer.writers.submission;

public class NubaSubmissionWriterOptions {

}
