// Stand-in for the importer host: base class of the writers, with the host's general options.
package es.aragon.dgpc.desar.importer.impl;

import es.aragon.dgpc.desar.importer.GeneralOptions;
import es.aragon.dgpc.desar.importer.interfaces.IImportWriter;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractImportWriter implements IImportWriter {

    @Autowired
    protected GeneralOptions generalOptions;

    @Override
    public void onAfterSuccessfulImportProcess() {
    }
}
