package unnamed;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Vector;

/**
 * A settings page (Screen.show): its title, headings, captions and settings, shown over the
 * game's activity (the engine's registered host, see AppRegistry) as a dialog with a choice
 * group per setting. OK wakes the listener (which waits on itself);
 * leaving the page tells it cancel first.
 */
public class ConfigPage {
    final Vector<Object> items = new Vector<>();
    String title = "";
    ConfigListener listener;

    /** The page's title. */
    public void add(String title) {
        this.title = title;
    }

    public void add(Object item) {
        this.items.addElement(item);
    }

    public void setListener(ConfigListener listener) {
        this.listener = listener;
    }

    private void done(boolean confirmed) {
        if (this.listener == null) return;
        if (!confirmed) this.listener.cancel();
        synchronized (this.listener) {
            this.listener.notifyAll();
        }
    }

    /** Shows the page on the UI thread. */
    void show() {
        android.app.Activity activity = AppRegistry.host().getActivity();
        AppRegistry.host().getHandler().post(() -> {
            LinearLayout list = new LinearLayout(activity);
            list.setOrientation(LinearLayout.VERTICAL);
            for (Object item : this.items) {
                if (item instanceof ConfigItem) {
                    ConfigItem setting = (ConfigItem) item;
                    RadioGroup group = new RadioGroup(activity);
                    String[] options = setting.optionArray();
                    for (int i = 0; i < options.length; i++) {
                        RadioButton b = new RadioButton(activity);
                        b.setText(options[i]);
                        b.setId(i + 1);
                        group.addView(b);
                    }
                    group.check(setting.selectedIndex() + 1);
                    group.setOnCheckedChangeListener((g, id) -> setting.setDefault(id - 1));
                    list.addView(group);
                } else {
                    TextView t = new TextView(activity);
                    t.setText(item instanceof HeaderItem ? ((HeaderItem) item).text : ((CaptionItem) item).text);
                    list.addView(t);
                }
            }
            ScrollView scroll = new ScrollView(activity);
            scroll.addView(list);
            new AlertDialog.Builder(activity)
                    .setTitle(this.title)
                    .setView(scroll)
                    .setPositiveButton("OK", (d, w) -> done(true))
                    .setOnCancelListener(d -> done(false))
                    .show();
        });
    }
}
