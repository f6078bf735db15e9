package unnamed;

import org.codehaus.jackson.type.TypeReference;

/** The type that a server answer is read into (JsonUtil.parseJson), given by the subclass's type argument. */
public abstract class RequestCallback<T> extends TypeReference<T> {
}
