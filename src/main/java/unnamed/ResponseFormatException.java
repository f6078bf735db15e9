/*
 * Unchecked exception that the reply parsers throw on null or empty input, a missing Body, or a
 * null list.
 */
package unnamed;

public final class ResponseFormatException extends IllegalArgumentException
{

    public ResponseFormatException(String message)
    {
        super(message);
    }

}
