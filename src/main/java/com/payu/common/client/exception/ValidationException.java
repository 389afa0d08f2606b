package com.payu.common.client.exception;

import lombok.Getter;
import org.springframework.validation.BindingResult;

/**
 * Erreur de validation d'une demande.
 */
@Getter
public class ValidationException extends RuntimeException {

	private final transient BindingResult errors;

	/**
	 * Constructeur.
	 * @param message message de l'erreur
	 * @param errors résultats des erreurs de validations
	 */
	public ValidationException(String message, BindingResult errors) {
		super(message);
		this.errors = errors;
	}
}
