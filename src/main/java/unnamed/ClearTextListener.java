package unnamed;

import android.view.View;

import cn.uc.gamesdk.view.d;

public class ClearTextListener implements View.OnClickListener {

    public ClearTextListener(d layoutParams) {
        this.inputView = layoutParams;
    }

    @Override
    public void onClick(View view) {
        // Empties the text of the view reached through inputView.
        d.a(inputView).setText("");

    }

    final d inputView;
}
