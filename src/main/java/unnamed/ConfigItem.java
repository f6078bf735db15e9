package unnamed;

import java.util.Vector;

/**
 * A setting of a settings page: its options and the one chosen. Type 2 is a switch (two
 * options), 5 a list.
 */
public class ConfigItem {
    public final int type;
    final Vector<String> options = new Vector<>();
    int selected;

    public ConfigItem(int type) {
        this.type = type;
    }

    public void addOption(String option) {
        this.options.addElement(option);
    }

    public void setDefault(int index) {
        this.selected = index;
    }

    public int selectedIndex() {
        return this.selected;
    }

    public boolean isSelected(int index) {
        return this.selected == index;
    }

    public String optionAt(int index) {
        return this.options.elementAt(index);
    }

    String[] optionArray() {
        return this.options.toArray(new String[0]);
    }
}
