package com.payu.common.client.error;

import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import org.springframework.http.HttpStatus;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

/**
 * Corps JSON des réponses d'erreur.
 */
@Getter
@Builder
public class ApiError {

	private HttpStatus status;
	private String code;
	private String message;
	private String detail;
	private String correlationId;

	@Builder.Default
	private List<FieldError> fieldErrors = new ArrayList<>();

	@Builder.Default
	private List<ObjectError> globalErrors = new ArrayList<>();

	/**
	 * Ajoute des erreurs de champs.
	 * @param errors erreurs de champs
	 */
	public void addFieldErrors(List<FieldError> errors) {
		fieldErrors.addAll(errors);
	}

	/**
	 * Ajoute des erreurs globales.
	 * @param errors erreurs globales
	 */
	public void addGlobalErrors(List<ObjectError> errors) {
		globalErrors.addAll(errors);
	}
}
