// Stand-in for the importer host: the writer the host calls for each run.
package es.aragon.dgpc.desar.importer.interfaces;

import es.aragon.dgpc.desar.importer.ImportItem;

public interface IImportWriter {

    void open();

    void write(ImportItem item);

    void close();

    void onAfterSuccessfulImportProcess();
}
