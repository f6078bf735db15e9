package unnamed;

public class ReportBuilder {
    public static String build() { return null; }
}
