/*
 * Empty options holder injected into the writer and logged on open.
 */
package org.elbetor.importer.writers.disposal;

public class NubaDisposalWriterOptions {
  public NubaDisposalWriterOptions() {
  }
}
