// Part of the stand-in for the growers REST server (see GrowersServer).
package growers;

/**
 * One endpoint. The result is written as JSON with status 200, unless it is a {@link Reply},
 * which is written as given. An exception becomes a 500 with its message.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Req req) throws Exception;
}
