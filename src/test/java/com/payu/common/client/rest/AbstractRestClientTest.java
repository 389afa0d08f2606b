/*
 * Drives a small AbstractRestClient subclass against MockRestServiceServer, bound to the client's
 * own RestTemplate. The tests check which error handler each constructor installs and what
 * IntermoduleException carries for each kind of error body.
 */
package com.payu.common.client.rest;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withStatus;

import com.payu.common.client.exception.IntermoduleException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.http.HttpStatus;
import org.springframework.http.HttpStatusCode;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.ResponseErrorHandler;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.client.UnknownHttpStatusCodeException;

class AbstractRestClientTest {

  /**
   * Shaped like an ApiError body; its correlationId and message fields go into the formatted
   * exception message.
   */
  private static final String API_ERROR = "{\"status\":\"NOT_FOUND\",\"code\":\"NF\",\"correlationId\":\"abc\","
      + "\"message\":\"item absent\",\"fieldErrors\":[]}";

  /** A service's client, as a service writes one. */
  static class ItemClient extends AbstractRestClient {

    /**
     * Given template, with no handler passed in.
     */
    ItemClient(RestTemplate restTemplate) {
      super(restTemplate, "http://remote");
    }

    /**
     * Given template and given handler; the last test shows that a null handler leaves the
     * template's default one.
     */
    ItemClient(RestTemplate restTemplate, ResponseErrorHandler handler) {
      super(restTemplate, "http://remote", handler);
    }

    /**
     * Handler only, so the base class supplies the template.
     */
    ItemClient(ResponseErrorHandler handler) {
      super("http://remote", handler);
    }

    String item(String id) {
      return getRestTemplate().getForObject(getBaseUrl() + "/items/" + id, String.class);
    }
  }

  /**
   * Binds a fresh mock server on each call, so every answer serves exactly one following request
   * to /items/1.
   */
  private static void answer(ItemClient client, int status, String body) {
    MockRestServiceServer server = MockRestServiceServer.bindTo(client.getRestTemplate()).build();
    server.expect(requestTo("http://remote/items/1"))
        .andRespond(withStatus(HttpStatusCode.valueOf(status)).contentType(MediaType.APPLICATION_JSON).body(body));
  }

  @Test
  void apiErrorBodyGivesTheFormattedMessageAndKeepsStatusAndRawBody() {
    ItemClient client = new ItemClient(new RestTemplate());
    answer(client, 404, API_ERROR);

    assertThatThrownBy(() -> client.item("1"))
        .isInstanceOfSatisfying(IntermoduleException.class, exception -> {
          // Reason phrase, then " - CorrelationId : abc", then "- ErrorMessage : item absent" with
          // no space before the dash. The error's message keeps the raw body.
          assertThat(exception).hasMessage("Not Found - CorrelationId : abc- ErrorMessage : item absent");
          assertThat(exception.getApiClientError().getStatus()).isEqualTo(HttpStatus.NOT_FOUND);
          assertThat(exception.getApiClientError().getMessage()).isEqualTo(API_ERROR);
        });
  }

  /**
   * Plain text and even JSON holding only a message field give the raw body as the message; an
   * empty body gives [no body].
   */
  @ParameterizedTest
  @CsvSource(value = {"503|plain failure|plain failure", "400|{\"message\":\"m\"}|{\"message\":\"m\"}",
      "500||[no body]"}, delimiter = '|')
  void otherBodiesGiveTheRawBodyAsMessage(int status, String body, String message) {
    ItemClient client = new ItemClient(new RestTemplate());
    // CsvSource reads the empty column as null, so it is turned back into an empty body.
    answer(client, status, body == null ? "" : body);

    assertThatThrownBy(() -> client.item("1")).isInstanceOf(IntermoduleException.class).hasMessage(message);
  }

  @Test
  void statusOutsideTheEnumRaisesUnknownStatusAndNonErrorsPassThrough() {
    ItemClient client = new ItemClient(new RestTemplate());
    // 499 has no HttpStatus constant, so UnknownHttpStatusCodeException is expected instead of
    // IntermoduleException, still carrying the body.
    answer(client, 499, "raw 499");
    assertThatThrownBy(() -> client.item("1"))
        .isInstanceOfSatisfying(UnknownHttpStatusCodeException.class,
            exception -> assertThat(exception.getResponseBodyAsString()).isEqualTo("raw 499"));

    // 304 is not treated as an error, and the empty body makes getForObject return null.
    answer(client, 304, "");
    assertThat(client.item("1")).isNull();
  }

  @Test
  void constructorsInstallTheHandlerTheirCommentsSay() {
    // Reports no error, so the 404 body comes back as an ordinary string.
    ResponseErrorHandler silent = new DefaultResponseErrorHandler() {
      @Override
      public boolean hasError(ClientHttpResponse response) {
        return false;
      }
    };
    ItemClient given = new ItemClient(new RestTemplate(), silent);
    answer(given, 404, API_ERROR);
    assertThat(given.item("1")).isEqualTo(API_ERROR);

    ItemClient kept = new ItemClient(new RestTemplate(), null);
    answer(kept, 404, API_ERROR);
    // With a null handler, Spring's default handling raises its own 404 exception.
    assertThatThrownBy(() -> kept.item("1")).isInstanceOf(HttpClientErrorException.NotFound.class);

    ItemClient owned = new ItemClient(silent);
    answer(owned, 404, API_ERROR);
    assertThat(owned.item("1")).isEqualTo(API_ERROR);
  }
}
