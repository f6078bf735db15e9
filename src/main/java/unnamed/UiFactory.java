/*
 * Builds UI widgets and attaches them to a component tree. A creator constructs the widget, sets
 * its numeric id and position, attaches it to the given parent (or appends it to a SelectList),
 * calls onDismiss() on it and returns it. Numeric ids are the lookup key: findComponent searches
 * the tree depth first, and requireComponent wraps that search to throw on a miss. removeTopChild
 * treats a parent's children as a stack. The centered creators compute the position from the
 * Screen size and the widget's own width and height.
 */
package unnamed;

public class UiFactory {
   public static Button2 createLabel(int id, ActionSource parent, String text) {
      // Reuses the centered-label path, so showFrame and showShadow are cleared only after the
      // label is already attached and onDismiss() has run on it.
      Button2 label = createCenteredLabel(id, parent, text);
      label.showFrame = false;
      label.showShadow = false;
      return label;
   }
   /**
    * Positions the entry by localY only, since localX is fixed at 0, so callers space items
    * themselves: WarehouseUi uses scaled y values of 30 and 60. The width is fixed at scaleX(78),
    * and onDismiss() runs before the entry is appended to the list.
    */
   public static ItemEntry addMenuItem(int id, SelectList list, String text, int y) {
      ItemEntry entry = new ItemEntry(null, text, null, CanvasUtil.scaleX(78));
      entry.id = id;
      entry.setRenderer(new FrameRenderer());
      entry.localX = 0;
      entry.localY = y;
      entry.selectable = true;
      entry.onDismiss();
      list.addItem((Object) entry);
      return entry;
   }
   /**
    * Sets an explicit width and height with fixedSize. Unlike the other creators, it never marks
    * the panel active.
    */
   public static TextLabel createTextPanel(int id, ActionSource parent, int x, int y, int width, int height, String text) {
      TextLabel label = new TextLabel();
      label.setText(text);
      label.x = x;
      label.y = y;
      label.width = width;
      label.height = height;
      label.fixedSize = true;
      label.id = id;
      parent.addChild(label);
      label.onDismiss();
      return label;
   }
   /**
    * Places the window by absolute x and y rather than localX and localY. Width and height stay
    * whatever the SelectList computes, unless createSizedWindow overrides them.
    */
   public static SelectList createWindow(int id, ActionSource parent, int flags, int x, int y) {
      SelectList window = new SelectList(null, flags, UiTheme.panelFrame, null, null);
      window.active = true;
      window.id = id;
      window.x = x;
      window.y = y;
      parent.addChild(window);
      window.onDismiss();
      return window;
   }
   public static SelectList createSizedWindow(int id, ActionSource parent, int flags, int x, int y, int width, int height) {
      SelectList window = createWindow(id, parent, flags, x, y);
      // The size is applied after createWindow has already attached the window and run onDismiss()
      // on it.
      window.width = width;
      window.height = height;
      return window;
   }
   public static UiItemIcon createItemIcon(int id, ActionSource parent, int x, int y, String text, int min, int max) {
      // min is passed to the constructor twice, and the label width is measured from text with
      // StringUtil.textWidth. The icon is placed by localX and localY, relative to parent.
      UiItemIcon icon = new UiItemIcon(text, StringUtil.textWidth(text), -1, min, min, max, 1, 0, 4);
      icon.active = true;
      icon.localX = x;
      icon.localY = y;
      icon.id = id;
      parent.addChild(icon);
      icon.onDismiss();
      return icon;
   }
   public static UiListBox createListBox(int id, ActionSource parent, String[] items, int x, int y, int size, int height) {
      // The item count comes from items.length, so a null array throws NullPointerException before
      // anything is attached.
      UiListBox box = new UiListBox(items, items.length, UiTheme.panelFrame, size, 0);
      box.active = true;
      box.id = id;
      box.x = x;
      box.y = y;
      parent.addChild(box);
      box.onDismiss();
      return box;
   }
   /**
    * Appends the button with no position, leaving layout to the SelectList; onDismiss() runs after
    * the add.
    */
   public static Button3 addButton(int id, SelectList list, String text) {
      Button3 button = new Button3(text);
      button.active = true;
      button.id = id;
      list.addItem((Object) button);
      button.onDismiss();
      return button;
   }
   public static Button3 createButton(int id, ActionSource parent, String text, int x, int y) {
      Button3 button = new Button3(text);
      button.active = true;
      button.id = id;
      button.localX = x;
      button.localY = y;
      parent.addChild(button);
      button.onDismiss();
      return button;
   }
   public static Component getSelected(SelectList list) {
      // Returns null when the cursor item is null, and throws ClassCastException when the item is
      // not a Component.
      return (Component) list.getCursorItem();
   }
   /**
    * Same lookup as findComponent, but a miss throws a RuntimeException that names the id, for
    * example "NoSuchCompId:7".
    */
   public static Component requireComponent(ActionSource parent, int id) {
      Component found = findComponent(parent, id);
      if (found == null) throw new RuntimeException("NoSuchCompId:" + id);
      return found;
   }
   public static ActionSource createContainer(int id, ActionSource parent) {
      ActionSource container = new ActionSource();
      container.active = true;
      container.id = id;
      // A null parent is allowed here and yields a detached container; the other creators call
      // parent.addChild unconditionally.
      if (parent != null) parent.addChild(container);
      container.onDismiss();
      return container;
   }
   public static void fillRect(int x, int y, int width, int height, Graphics ctx) {
      DrawHelper.fillRect(x, y, width, height, ctx);
   }
   public static void drawImage(int x, int y, Graphics ctx) {
      // Delegates to DrawHelper.drawNumberCentered with the same coordinates and graphics context.
      DrawHelper.drawNumberCentered(x, y, ctx);
   }
   /**
    * Pops the last child, the top of the stack, and then calls onDismiss() on the new last child,
    * if any remains. The parent must have at least one child.
    */
   public static void removeTopChild(ActionSource parent) {
      parent.removeChild(parent.getChild(parent.childCount() - 1));
      if (parent.childCount() > 0)
         parent.getChild(parent.childCount() - 1).onDismiss();
   }
   public static Button2 createCenteredLabel(int id, ActionSource parent, String text) {
      Button2 label = new Button2();
      label.active = true;
      // setText runs before the centering math, which reads label.width and label.height.
      label.setText(text);
      // Uses integer division: on a 240-wide screen, a 100-wide label gets x = 120 - 50 = 70.
      label.x = Screen.getWidth() / 2 - label.width / 2;
      label.y = Screen.getHeight() / 2 - label.height / 2;
      label.id = id;
      parent.addChild(label);
      label.onDismiss();
      return label;
   }
   /**
    * Searches depth first in child order. It returns parent itself if its id matches; otherwise it
    * returns the first child whose id matches, descending into each ActionSource child before
    * moving on to later siblings. It returns null when nothing matches. Duplicate ids resolve to
    * the first match in this order.
    */
   public static Component findComponent(ActionSource parent, int id) {
      Component found = parent;
      if (parent.id != id) {
         for (int i = 0; i < parent.childCount(); i++) {
            found = parent.getChild(i);
            if (found.id == id) return found;
            if (found instanceof ActionSource) {
               found = findComponent((ActionSource) found, id);
               if (found != null) return found;
            }
         }
         parent = null;
         return null;
      }
      return found;
   }
   public static OptionList createInputField(int id, ActionSource parent, String text) {
      // Builds an OptionList with the fixed constructor arguments 32 and 10 and the shared dialog
      // style. It then adds the text in white and centers the list the same way
      // createCenteredLabel does.
      OptionList field = new OptionList(32, 10, DialogFactory.sharedStyle);
      field.active = true;
      field.addText(text, UiTheme.COLOR_WHITE);
      field.x = Screen.getWidth() / 2 - field.width / 2;
      field.y = Screen.getHeight() / 2 - field.height / 2;
      field.id = id;
      parent.addChild(field);
      field.onDismiss();
      return field;
   }
   public static Button2 createWarningLabel(int id, ActionSource parent, String text) {
      // Identical to createCenteredLabel, except the Button2 is built with argument 2. WarehouseUi
      // reads the choice field of these labels, where 0 means yes.
      Button2 label = new Button2(2);
      label.active = true;
      label.setText(text);
      label.x = Screen.getWidth() / 2 - label.width / 2;
      label.y = Screen.getHeight() / 2 - label.height / 2;
      label.id = id;
      parent.addChild(label);
      label.onDismiss();
      return label;
   }
}
