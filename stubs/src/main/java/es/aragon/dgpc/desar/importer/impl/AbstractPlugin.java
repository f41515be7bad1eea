// Stand-in for the importer host: a plug-in names the Spring files it adds to the import context.
package es.aragon.dgpc.desar.importer.impl;

public abstract class AbstractPlugin {

    public abstract String[] getCustomSpringConfigFiles();
}
