// Stand-in for the catalogue back end: the answer to a USE relations save, which carries nothing.
package org.elbetor.authorities.service.dto;

public class SaveAuthorityUSERelationsResponseDTO {
}
