/*
 * Forwards each touch event to the panel's handler as empty message 7 and returns false, so the
 * touched view still handles the event itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {
        final UcidLoginViewCtrl panel;

        PanelTouchListener(UcidLoginViewCtrl panel) {
            this.panel = panel;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            this.panel.handler.sendEmptyMessage(7);
            return false;
        }
    }
