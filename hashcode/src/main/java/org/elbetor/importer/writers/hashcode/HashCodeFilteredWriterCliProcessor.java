/*
 * Declares a --force-write command-line flag and, when the parsed line contains it, sets
 * forceWrite on the injected HashCodeWriterOptions. declareCliOptions must run before
 * processCliOptions, which reads the long name from the option built there. The flag can only
 * switch forcing on: without it, the options keep whatever value they already hold.
 */
package org.elbetor.importer.writers.hashcode;

import es.aragon.dgpc.desar.importer.interfaces.IImportCliProcessor;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HashCodeFilteredWriterCliProcessor implements IImportCliProcessor {
	private static final Logger log = LoggerFactory.getLogger(HashCodeFilteredWriterPlugin.class);

    private HashCodeWriterOptions filterOptions;

    /****************************************************************/
    /* ####### CLI */
    /****************************************************************/
    private Option forceWriteOption;

    @SuppressWarnings("static-access")
    public void declareCliOptions(Options options) {
        // OptionBuilder keeps these settings in static state until create() builds the option and
        // resets it, so no other OptionBuilder use may come between these calls.
        OptionBuilder.withDescription("Write the item even if it has not been modified");
        OptionBuilder.withLongOpt("force-write");
        OptionBuilder.withType(Boolean.class);
        forceWriteOption = OptionBuilder.create();

        options.addOption(forceWriteOption);
    }

    public void processCliOptions(CommandLine line) {
        if (line.hasOption(forceWriteOption.getLongOpt())) {
            filterOptions.setForceWrite(true);
            log.debug("filterOptions.setForceWrite({})", filterOptions.isForceWrite());
        }
    }

    /****************************************************************/
    /* INJECTABLE OBJECTS */
    /****************************************************************/
    public void setFilterOptions(HashCodeWriterOptions filterOptions) {
        this.filterOptions = filterOptions;
    }
}
