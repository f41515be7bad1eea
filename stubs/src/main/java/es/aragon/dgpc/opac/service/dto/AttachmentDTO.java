// Stand-in for the catalogue back end: a file attached to an item.
package es.aragon.dgpc.opac.service.dto;

public class AttachmentDTO {

    private final String source;

    public AttachmentDTO(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
