package com.payu.common.client.handler;

import java.util.List;

import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;

/**
 * Message d'erreur des exceptions.
 */
@Component
@SuppressWarnings("unused")
public class ErrorMessageFormatter {

	/**
	 * Mise en forme des erreurs de validations.
	 *
	 * @param bindingResult résultats des erreurs de validations
	 * @return mise en forme des erreurs de validations
	 */
	public String formatDetail(BindingResult bindingResult) {
		// A null result, or one with no errors, yields an empty string rather than null.
		if (bindingResult != null && !bindingResult.getAllErrors().isEmpty()) {
			StringBuilder detail = new StringBuilder();
			// Each error becomes "object#code : message - ", so the text always ends with " - ".
			// For example: "user#NotNull : must not be null - ".
			bindingResult.getAllErrors().forEach(objectError ->
					detail.append(objectError.getObjectName())
							.append('#')
							.append(objectError.getCode())
							.append(" : ")
							.append(objectError.getDefaultMessage())
							.append(" - ")
			);
			return detail.toString();
		}
		return "";
	}

	/**
	 * Mise en forme des erreurs de validations.
	 *
	 * @param bindingResults résultats des erreurs de validations
	 * @return mise en forme des erreurs de validations
	 */
	public String formatDetail(List<BindingResult> bindingResults) {
		StringBuilder detail = new StringBuilder();
		// Results are joined in list order with no extra separator. The list itself must not be
		// null.
		bindingResults.forEach(bindingResult -> detail.append(formatDetail(bindingResult)));
		return detail.toString();
	}
}
