// Stand-in for the importer host: its general options, set from the command line.
package es.aragon.dgpc.desar.importer;

public class GeneralOptions {

    private boolean beVerbose;

    public boolean isBeVerbose() {
        return beVerbose;
    }

    public void setBeVerbose(boolean beVerbose) {
        this.beVerbose = beVerbose;
    }
}
