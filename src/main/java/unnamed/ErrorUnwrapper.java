/*
 * Static helper returning the Throwable carried by an ErrorResult; not instantiable.
 */
package unnamed;

public final class ErrorUnwrapper {

  private ErrorUnwrapper() {}

  public static Throwable unwrapThrowable(ErrorResult errorResult) {
    return errorResult.getThrowable();
  }
}
