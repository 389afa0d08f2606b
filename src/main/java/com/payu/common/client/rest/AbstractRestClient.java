package com.payu.common.client.rest;

import com.payu.common.client.handler.IntermoduleRestTemplateResponseErrorHandler;

import org.springframework.web.client.ResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

/**
 *  Client REST abstract.
 */
@SuppressWarnings("unused")
public abstract class AbstractRestClient {

  private final RestTemplate restTemplate;
  private final String baseUrl;

  /**
   * Constructeur.
   *
   * @param restTemplate rest template
   * @param baseUrl url racine
   */
  protected AbstractRestClient(final RestTemplate restTemplate, final String baseUrl) {
    // This constructor always replaces the given template's error handler with
    // IntermoduleRestTemplateResponseErrorHandler. Other users sharing that template see the
    // change too.
    this.restTemplate = restTemplate;
    this.baseUrl = baseUrl;
    // A null template is stored as is, and no handler is installed.
    if (restTemplate != null) {
      this.restTemplate.setErrorHandler(new IntermoduleRestTemplateResponseErrorHandler());
    }
  }

  /**
   * Constructeur.
   *
   * @param restTemplate rest template
   * @param baseUrl url racine
   * @param responseErrorHandler response error handler
   */
  protected AbstractRestClient(final RestTemplate restTemplate, final String baseUrl,
                               final ResponseErrorHandler responseErrorHandler) {
    this.restTemplate = restTemplate;
    this.baseUrl = baseUrl;
    // The template keeps its own handler unless both arguments are non-null.
    if (restTemplate != null && responseErrorHandler != null) {
      this.restTemplate.setErrorHandler(responseErrorHandler);
    }
  }

  /**
   * Constructeur.
   *
   * @param baseUrl url racine
   * @param responseErrorHandler response error handler
   */
  protected AbstractRestClient(final String baseUrl, final ResponseErrorHandler responseErrorHandler) {
    this.baseUrl = baseUrl;
    // A fresh RestTemplate is owned by this client. The handler is set with no null check, so
    // callers must pass one.
    this.restTemplate = new RestTemplate();
    this.restTemplate.setErrorHandler(responseErrorHandler);
  }

  /**
   * Obtient le rest template.
   *
   * @return rest template
   */
  public RestTemplate getRestTemplate() {
    return restTemplate;
  }

  /**
   * Obtient l'URL racine de l'API.
   *
   * @return l'URL racine de l'API
   */
  public String getBaseUrl() {
    return baseUrl;
  }
}
