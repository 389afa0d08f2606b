package com.payu.common.client.exception;

import lombok.Getter;

/**
 * Ressource non trouvée.
 */
@Getter
public class ResourceNotFoundException extends RuntimeException {

	private final String code;

	/**
	 * Constructeur.
	 * @param message message de l'erreur
	 * @param code code de l'erreur
	 */
	public ResourceNotFoundException(String message, String code) {
		super(message);
		this.code = code;
	}
}
