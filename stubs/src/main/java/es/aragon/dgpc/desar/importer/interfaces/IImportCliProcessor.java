// Stand-in for the importer host: a bean that adds its own command-line options.
package es.aragon.dgpc.desar.importer.interfaces;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public interface IImportCliProcessor {

    void declareCliOptions(Options options);

    void processCliOptions(CommandLine line);
}
