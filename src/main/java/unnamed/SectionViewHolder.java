/*
 * Caches a section header's label, original text colours and background, so headers can be faded
 * again without new lookups.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class SectionViewHolder {
  public ColorStateList textColors;
  public Drawable background;
  public TextView label;

  SectionViewHolder() {
  }
}
