/*
 * Answers a ResourceNotFoundException with a 404 response whose ApiError takes its code from the
 * exception and its message and detail from the exception's localized message. Highest precedence
 * puts this advice ahead of the catch-all handler for Exception.
 */
package com.payu.common.client.handler;

import com.payu.common.client.error.ApiError;
import com.payu.common.client.exception.ResourceNotFoundException;

import lombok.extern.slf4j.Slf4j;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * Gestionnaire de ressource non trouvée.
 */
@ControllerAdvice
@Slf4j
@Order(Ordered.HIGHEST_PRECEDENCE)
@SuppressWarnings("unused")
public class ResourceNotFoundHandler extends AbstractErrorHandler {

	/**
	 * Handles ResourceNotFoundException.
	 * @param exception exception to handle
	 * @return un ApiError
	 */
	@ExceptionHandler(ResourceNotFoundException.class)
	public ResponseEntity<ApiError> handleNotFoundExceptions(ResourceNotFoundException exception) {
		// Logged at warn level with no stack trace.
		log.warn("Ressource introuvable : {}", exception.getLocalizedMessage());
		// The code comes from the exception, not from a fixed IntermoduleError value as in the
		// validation and catch-all handlers.
		return new ResponseEntity<>(
				createApiError(exception, exception.getCode(), HttpStatus.NOT_FOUND),
				HttpStatus.NOT_FOUND);
	}
}
