package unnamed;

import java.util.List;

/**
 * A message body in the platform's markup, cut into MarkupNode segments on first use.
 */
public class MarkupContent {
	private final String source;
	private List nodes;

	public MarkupContent(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public List getNodes() {
		if (nodes == null) {
			nodes = MarkupNode.parseSegments(source == null ? "" : source);
		}
		return nodes;
	}
}
