/* Stand-in for the report platform (not the real one): a business error whose message the user sees. */
package kd.bos.exception;

public class KDBizException extends RuntimeException {
    public KDBizException(String message) {
        super(message);
    }
}
