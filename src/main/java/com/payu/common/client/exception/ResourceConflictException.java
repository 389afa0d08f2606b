package com.payu.common.client.exception;

import lombok.Getter;

/**
 * Conflit de ressource.
 */
@Getter
public class ResourceConflictException extends RuntimeException {

	private final String code;

	/**
	 * Constructeur.
	 * @param message message de l'erreur
	 * @param code code de l'erreur
	 */
	public ResourceConflictException(String message, String code) {
		super(message);
		this.code = code;
	}
}
