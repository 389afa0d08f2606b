package com.payu.common.client.handler;

import com.payu.common.client.error.ApiError;

import org.slf4j.MDC;
import org.springframework.http.HttpStatus;

/**
 * Classe abstraite pour les gestionnaire d'erreurs.
 */
@SuppressWarnings("unused")
public abstract class AbstractErrorHandler {

	/**
	 * Crée un ApiError.
	 * @param message message de l'erreur
	 * @param detail détail de l'erreur
	 * @param code code de l'erreur
	 * @param status statut de la demande http
	 * @return un ApiError
	 */
	protected ApiError createApiError(String message, String detail, String code, HttpStatus status) {
		// correlationId is read from the "traceId" MDC entry of the current thread, and is null
		// when no trace id was put there.
		return ApiError.builder()
				.status(status)
				.code(code)
				.detail(detail)
				.message(message)
				.correlationId(MDC.get("traceId"))
				.build();
	}

	/**
	 * Crée un ApiError.
	 * @param cause la cause de l'erreur
	 * @param code le code de l'erreur
	 * @param status le status de la demande http
	 * @return un ApiError
	 */
	protected ApiError createApiError(Throwable cause, String code, HttpStatus status) {
		// Message and detail both get the cause's localized message, so they are identical and may
		// both be null.
		return createApiError(cause.getLocalizedMessage(), cause.getLocalizedMessage(), code, status);
	}
}
