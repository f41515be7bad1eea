// Stand-in for the catalogue back end: a part of an item, named by its id.
package es.aragon.dgpc.opac.service.dto;

public class DescriptionLevelDTO {

    private final Integer idDescriptionLevel;

    public DescriptionLevelDTO(Integer idDescriptionLevel) {
        this.idDescriptionLevel = idDescriptionLevel;
    }

    public Integer getIdDescriptionLevel() {
        return idDescriptionLevel;
    }
}
