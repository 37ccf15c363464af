/*
 * IOException subtype that adds an integer code to the message.
 */
package app.model;

import java.io.IOException;

public final class ApiException extends IOException {

  public final int code;

  public ApiException(final int code, final String body, final String message) {
    super(message);
    this.code = code;
  }
}
