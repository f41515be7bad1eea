// Stand-in for the importer host: its start, running one writer (and its plug-ins) over MARCXML files.
package es.aragon.dgpc.desar.importer;

import es.aragon.dgpc.desar.importer.impl.AbstractPlugin;
import es.aragon.dgpc.desar.importer.interfaces.IImportCliProcessor;
import es.aragon.dgpc.desar.importer.interfaces.IImportWriter;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;
import org.elbetor.commons.domain.ItemStateType;
import org.marc4j.MarcXmlReader;
import org.marc4j.marc.Record;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.GenericXmlApplicationContext;

public final class Importer {

    private static final Logger log = LoggerFactory.getLogger(Importer.class);

    /**
     * The origin of every item of a run.
     */
    public static final String ORIGIN = "marcxml";

    private Importer() {
    }

    /**
     * Usage: Importer WRITER [-v] [writer options] FILE...; WRITER names the host context.
     */
    public static void main(String[] args) throws Exception {
        try (ConfigurableApplicationContext context = load(args[0])) {
            run(context, Arrays.copyOfRange(args, 1, args.length));
        }
    }

    /**
     * The host context of the writer, with the Spring files of each plug-in it names: the plug-in
     * context gives the plug-in bean, which lists the files to add to the import context.
     */
    @SuppressWarnings("unchecked")
    public static ConfigurableApplicationContext load(String writer) throws ReflectiveOperationException {
        GenericXmlApplicationContext context = new GenericXmlApplicationContext();
        context.load("classpath:importer/context-" + writer + ".xml");
        if (context.containsBeanDefinition("importer.plugins")) {
            for (String pluginClass : (List<String>) context.getDefaultListableBeanFactory().getBean("importer.plugins")) {
                Class<?> type = Class.forName(pluginClass);
                try (ClassPathXmlApplicationContext pluginContext =
                        new ClassPathXmlApplicationContext((String) type.getField("PLUGIN_CONFIG").get(null))) {
                    String pluginBean = (String) type.getField("PLUGIN_BEAN").get(null);
                    context.load(pluginContext.getBean(pluginBean, AbstractPlugin.class).getCustomSpringConfigFiles());
                }
            }
        }
        context.refresh();
        return context;
    }

    /**
     * Parses the command line, then writes every record of the files, in order, through the
     * context's import writer. A failed write ends the run, without the after-import hook.
     */
    public static void run(ConfigurableApplicationContext context, String... args) throws Exception {
        Collection<IImportCliProcessor> processors = context.getBeansOfType(IImportCliProcessor.class).values();
        Options options = new Options();
        options.addOption("v", "verbose", false, "Log what the writer does");
        processors.forEach(processor -> processor.declareCliOptions(options));
        CommandLine line = new DefaultParser().parse(options, args);
        context.getBean(GeneralOptions.class).setBeVerbose(line.hasOption("v"));
        processors.forEach(processor -> processor.processCliOptions(line));

        IImportWriter writer = context.getBean("importWriter", IImportWriter.class);
        int count = 0;
        writer.open();
        try {
            for (String file : line.getArgs()) {
                try (InputStream in = new FileInputStream(file)) {
                    MarcXmlReader reader = new MarcXmlReader(in);
                    while (reader.hasNext()) {
                        writer.write(toImportItem(reader.next()));
                        count++;
                    }
                }
            }
        } finally {
            writer.close();
        }
        writer.onAfterSuccessfulImportProcess();
        log.info("Imported {} records from {}", count, line.getArgList());
    }

    private static ImportItem toImportItem(Record record) {
        ImportItem item = new ImportItem();
        item.addAttribute(Attribute.ORIGIN, ORIGIN);
        item.addAttribute(Attribute.ID_ORIGINAL, record.getControlNumber());
        item.addAttribute(Attribute.STATE, ItemStateType.PUBLISHED.getKey());
        item.setMarc(record);
        return item;
    }
}
