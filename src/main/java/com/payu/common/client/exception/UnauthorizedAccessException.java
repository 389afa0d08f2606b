package com.payu.common.client.exception;

import lombok.Getter;

/**
 * Accès non autorisé.
 */
@Getter
public class UnauthorizedAccessException extends RuntimeException {

	private final String code;

	/**
	 * Constructeur.
	 * @param message message de l'erreur
	 * @param code code de l'erreur
	 */
	public UnauthorizedAccessException(String message, String code) {
		super(message);
		this.code = code;
	}
}
