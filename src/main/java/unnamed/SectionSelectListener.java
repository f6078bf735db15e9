/*
 * Callback that receives the int index of a selected section.
 */
package unnamed;

public interface SectionSelectListener {
  void onSectionSelected(int section);
}
