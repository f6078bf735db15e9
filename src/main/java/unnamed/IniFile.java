package unnamed;

public class IniFile {
    public IniFile(Archive a0, String a1) { }
    public IniFile() { }
    public String getString(String a0, String a1) { return null; }
}
