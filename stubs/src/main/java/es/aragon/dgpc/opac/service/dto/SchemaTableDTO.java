// Stand-in for the catalogue back end: a part of an item, named by its id.
package es.aragon.dgpc.opac.service.dto;

public class SchemaTableDTO {

    private final Integer idEntity;

    public SchemaTableDTO(Integer idEntity) {
        this.idEntity = idEntity;
    }

    public Integer getIdEntity() {
        return idEntity;
    }
}
