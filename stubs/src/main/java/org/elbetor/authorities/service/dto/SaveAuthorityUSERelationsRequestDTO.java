// Stand-in for the catalogue back end: the complete set of variants that USE an authorized form.
package org.elbetor.authorities.service.dto;

import java.util.List;

public class SaveAuthorityUSERelationsRequestDTO {

    private final AuthorityDTO authorizedForm;

    private final List<? extends AuthorityDTO> variantForms;

    public SaveAuthorityUSERelationsRequestDTO(AuthorityDTO authorizedForm, List<? extends AuthorityDTO> variantForms) {
        this.authorizedForm = authorizedForm;
        this.variantForms = variantForms;
    }

    public AuthorityDTO getAuthorizedForm() {
        return authorizedForm;
    }

    public List<? extends AuthorityDTO> getVariantForms() {
        return variantForms;
    }
}
