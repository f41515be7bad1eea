// Stand-in for the catalogue back end: a refusal of the authority service.
package org.elbetor.authorities.service;

public class AuthorityServiceException extends RuntimeException {

    private final Object[] parameters;

    public AuthorityServiceException(String message, Object... parameters) {
        super(message);
        this.parameters = parameters;
    }

    public Object[] getParameters() {
        return parameters;
    }
}
