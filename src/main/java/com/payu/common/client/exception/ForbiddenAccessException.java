package com.payu.common.client.exception;

import lombok.Getter;

/**
 * Accès interdit.
 */
@Getter
public class ForbiddenAccessException extends RuntimeException {

	private final String code;

	/**
	 * Constructeur.
	 * @param message message de l'erreur
	 * @param code code de l'erreur
	 */
	public ForbiddenAccessException(String message, String code) {
		super(message);
		this.code = code;
	}
}
