package com.payu.common.client.handler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.payu.common.client.error.ApiClientError;
import com.payu.common.client.exception.IntermoduleException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.HttpStatusCode;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.util.ObjectUtils;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.UnknownHttpStatusCodeException;

/**
 * Gestionnaire d'une erreur dans la consommation d'une API exposée par un Microservice.
 *
 */
@SuppressWarnings("unused")
public class IntermoduleRestTemplateResponseErrorHandler extends DefaultResponseErrorHandler {

  private static final int BODY_MAX_CHARS = 200;

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean hasError(ClientHttpResponse response) throws IOException {
    // Any 4xx or 5xx status counts as an error. 1xx to 3xx responses reach the caller unchanged.
    HttpStatusCode statusCode = response.getStatusCode();
    return statusCode.is5xxServerError() || statusCode.is4xxClientError();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handleError(ClientHttpResponse response) throws IOException {
    // resolve returns null for codes outside the HttpStatus enum. Those responses raise
    // UnknownHttpStatusCodeException carrying the raw body instead of IntermoduleException.
    HttpStatus statusCode = HttpStatus.resolve(response.getRawStatusCode());
    if (statusCode == null) {
      throw new UnknownHttpStatusCodeException("Status HTTP inconnu", response.getRawStatusCode(),
          response.getStatusText(), response.getHeaders(), getResponseBody(response), getCharset(response));
    }

    // The raw response body, or "[no body]", becomes the message. It is not parsed at this point.
    ApiClientError apiClientError = ApiClientError.builder()
        .message(getApiErrorMessage(response))
        .status(statusCode)
        .build();
    String errorMessage;

    // Construit un message d'erreur.
    try {
      // Any failure while building the formatted message falls back to the raw body. This includes
      // a non-JSON body or a missing key, where concat(null) throws.
      errorMessage = getErrorMessage(response.getStatusText(), apiClientError);
    } catch (Exception exception) {
      errorMessage = apiClientError.getMessage();
    }

    // This method never returns normally, so every error status reaches the caller as an
    // exception.
    throw new IntermoduleException(errorMessage, apiClientError);
  }

  /**
   * Obtient le message imprimé par l'API de la réponse
   *
   * @param response réponse de la demande
   * @return message imprimé par l'API de la réponse
   * @throws IOException exception de lecture de la réponse de la demande
   */
  protected String getApiErrorMessage(ClientHttpResponse response) throws IOException {
    byte[] body = getResponseBody(response);
    if (ObjectUtils.isEmpty(body)) {
      return "[no body]";
    }
    // The bytes are always decoded as UTF-8, whatever charset the response declares.
    return new String(body, StandardCharsets.UTF_8);
  }

  /**
   * Obtient le message d'erreur.
   *
   * @param statusText nom du statut de la demande http
   * @param apiClientError l'objet ApiClientError dupliquer par l'exception levée
   * @return le message d'erreur
   */
  protected String getErrorMessage(String statusText, ApiClientError apiClientError) throws JsonProcessingException {
    // Expects a JSON object with "correlationId" and "message". For example, "Not Found" with
    // {"correlationId":"abc","message":"x"} gives "Not Found - CorrelationId : abc- ErrorMessage :
    // x".
    Map<String, String> mapMessageErreur = new ObjectMapper().readValue(apiClientError.getMessage(), Map.class);
    return statusText
        .concat(" - CorrelationId : ")
        .concat(mapMessageErreur.get("correlationId"))
        .concat("- ErrorMessage : ")
        .concat(mapMessageErreur.get("message"));
  }
}
