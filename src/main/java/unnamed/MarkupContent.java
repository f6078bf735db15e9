package unnamed;

public class MarkupContent {
}
