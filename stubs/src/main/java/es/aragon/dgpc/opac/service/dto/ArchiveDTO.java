// Stand-in for the catalogue back end: a part of an item, named by its id.
package es.aragon.dgpc.opac.service.dto;

public class ArchiveDTO {

    private final Integer idArchive;

    public ArchiveDTO(Integer idArchive) {
        this.idArchive = idArchive;
    }

    public Integer getIdArchive() {
        return idArchive;
    }
}
