/*
 * Pairs each shared error case with the code string that error responses carry in their code
 * field.
 */
package com.payu.common.client.exception;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Codes d'erreur communs aux Microservices.
 */
@Getter
@AllArgsConstructor
public enum IntermoduleError {

	ERREUR_TECHNIQUE("ERR-TECHNIQUE"),
	ERREUR_VALIDATION("ERR-VALIDATION");

	private final String code;
}
