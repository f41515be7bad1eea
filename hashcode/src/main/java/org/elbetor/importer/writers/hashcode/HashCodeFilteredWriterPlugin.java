/*
 * Makes the hash-code filtered writer available as an import plugin, naming its bean and plugin
 * context file, and returns the writer context file as its custom Spring configuration.
 */
package org.elbetor.importer.writers.hashcode;

import es.aragon.dgpc.desar.importer.impl.AbstractPlugin;

public class HashCodeFilteredWriterPlugin extends AbstractPlugin {

    public static final String PLUGIN_BEAN = "hashCodeFilteredWriter.plugin";
    public static final String PLUGIN_CONFIG = "classpath:org/elbetor/importer/writers/hashcode/context-import-plugin.xml";

    @Override
    public String[] getCustomSpringConfigFiles() {
        return new String[] {
                "classpath:org/elbetor/importer/writers/hashcode/context-import-writer.xml"
        };
    }
}
