// Stand-in for the catalogue back end: a part of an item, named by its id.
package es.aragon.dgpc.desar.service.dto;

public class FormDTO {

    private final Integer idForm;

    public FormDTO(Integer idForm) {
        this.idForm = idForm;
    }

    public Integer getIdForm() {
        return idForm;
    }
}
