/*
 * Stores the selected spinner position in the view's typeIndex; when nothing is selected, the last
 * stored value stays in place.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class TypeIndexSelectedListener implements AdapterView.OnItemSelectedListener {
    private PayBaseView owner;

    TypeIndexSelectedListener(PayBaseView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.typeIndex = position;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
