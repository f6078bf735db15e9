/*
 * Shows a 3D model of one equipment item. The model's data is either fetched from the server or
 * built locally with no data, then drawn with a fade-in scale, a timed lighting effect and a title
 * bar that slides in. setItem releases the previous model, picks a placement row from OFFSET_TABLE
 * and may start a fetch that leaves pendingModel set. Each drawContent polls pendingModel; once
 * its data arrives, it builds the parts and passes the item and data to CraftJob along with the
 * inventory slots. getIndex starts the effect animation, which drawContent advances each frame;
 * settle and dismiss then let a subclass ask whether that animation has finished or is still
 * running.
 */
package unnamed;

import java.io.IOException;

public class ItemModelPanel extends BaseScreen
{
  // Per-kind model placement: offsetX, offsetY, angleX, angleY, angleZ, scale
  private static final float[][] OFFSET_TABLE = { { 0.0F, -0.2F, 0.0F, 10.0F, 35.0F, 0.3F }, { 0.0F, 0.0F, 0.0F, 10.0F, 35.0F, 0.25F }, { 0.1F, 0.0F, 0.0F, 10.0F, -35.0F, 0.45F }, { 0.0F, 0.02F, 0.0F, 0.0F, 0.0F, 0.3F }, { -0.18F, -0.05F, -0.1F, 0.2F, 1.1F, 0.76F }, { -0.16F, 0.57F, 0.0F, 0.0F, 1.2F, 0.6F }, { -0.19F, 1.16F, 0.0F, 0.0F, 0.79F, 0.24F } };
  /**
   * Frames elapsed in the model fade-in; it stops advancing once it reaches getDuration().
   */
  private int fadeTick;
  /**
   * Frames into the effect animation, clamped to effectDuration so the end test in drawContent can
   * match exactly.
   */
  private int animTick;
  /**
   * Non-null while a fetch is outstanding; getValue() turns true once it is cleared.
   */
  private ModelResult pendingModel;
  public boolean simplified;
  public boolean debugOutline;
  /**
   * Raw model data from the last fetch, kept for cacheModel and for subclasses that pass it on.
   */
  protected byte[][][] modelData;
  private EquipData item;
  private int variant;
  private float offsetX;
  private float offsetY;
  private float angleX;
  private float angleY;
  private float angleZ;
  private float scale;
  private String label = null;
  private NativeFigureSource model = null;
  private ModelPart[] modelParts = null;
  private Matrix modelMatrix = new Matrix();
  private Matrix cameraMatrix = new Matrix();
  private boolean animating = false;
  private Matrix effectMatrix = new Matrix();
  /**
   * cachedItems and cachedModels are parallel arrays: entry i of one belongs to entry i of the
   * other.
   */
  private EquipData[] cachedItems = null;
  private byte[][][][] cachedModels = null;
  boolean modelChanged = false;
  private Actor2 gameContext = LocalPlayer.localInstance;
  private Sprite font;
  Effect effect;
  private int effectDuration;
  private RenderState lighting;
  private Renderer renderer;
  private boolean autoFocus;

  public ItemModelPanel(Sprite font)
  {
    this.font = font;
    this.renderer = new Renderer();
    this.renderer.attach(this);
    this.autoFocus = true;
    snapToAnchor();
    setDuration(300);
    setAnchor(6, 0, 6, 0);
    // Camera shifts down slightly and flips the Y and Z axes (scale 1, -1, -1) before any model is
    // drawn.
    this.cameraMatrix.translate(0.0F, -0.1F, 0.0F);
    this.cameraMatrix.scale(1.0F, -1.0F, -1.0F);
    // The effect is drawn one unit back at 0.3 scale, independent of the item model.
    this.effectMatrix.translate(0.0F, 0.0F, -1.0F);
    this.effectMatrix.scale(0.3F, 0.3F, 0.3F);
    this.effect = StatConverter.instance.loadEffect("eff_002_008");
    // The animation length in ticks is taken from the effect itself, so a longer effect also
    // stretches the lighting fade.
    this.effectDuration = this.effect.duration;
    this.lighting = new RenderState();
    this.lighting.setMode(0);
    this.lighting.setLevel(80);
    // shut (and without the input) until open()
    hideImmediately();
  }

  /** Opens the panel; with autoFocus it takes the input from the lists under it. */
  public void open()
  {
    super.open();
    if (this.autoFocus) activate();
  }

  /**
   * Chooses the placement row by kind. TYPE_A splits by the grade of this.item (grade 1 gives row
   * 0, grade 2 gives row 1, any other grade gives row 2). TYPE_B to TYPE_E take rows 3 to 6, and
   * any other kind falls back to row 0. For example, TYPE_A with grade 2 gives row 1: angleZ 35
   * and scale 0.25.
   */
  private void applyTypeOffsets(EquipData equipData)
  {
    int i;
    if (equipData.kind == ItemKind.TYPE_A)
      if (this.item.grade == 1)
        i = 0;
      else if (this.item.grade == 2)
        i = 1;
      else
        i = 2;
    else if (equipData.kind == ItemKind.TYPE_B)
      i = 3;
    else if (equipData.kind == ItemKind.TYPE_C)
      i = 4;
    else if (equipData.kind == ItemKind.TYPE_D)
      i = 5;
    else if (equipData.kind == ItemKind.TYPE_E)
      i = 6;
    else
      i = 0;
    this.offsetX = OFFSET_TABLE[i][0];
    this.offsetY = OFFSET_TABLE[i][1];
    this.angleX = OFFSET_TABLE[i][2];
    this.angleY = OFFSET_TABLE[i][3];
    this.angleZ = OFFSET_TABLE[i][4];
    this.scale = OFFSET_TABLE[i][5];
  }

  private void loadModel(byte[][][] data)
  {
    try
    {
      // buildParts returns a pair: element 0 is the figure source and element 1 its parts, which
      // are then attached to it.
      Object[] parts = ItemList.buildParts(this.item, data, this.variant);
      this.model = ((NativeFigureSource)parts[0]);
      this.modelParts = ((ModelPart[])parts[1]);
      this.model.setParts(this.modelParts);
    }
    catch (Exception e)
    {
      // On any build failure, string 463 plus the item name is shown, and model keeps whatever it
      // held before (null right after setItem).
      Dialog2.showMessage(0, Strings.get(463) + this.item.name, Screen.current());
    }
  }

  private void cacheModel(EquipData equipData)
  {
    // Rebuilds the list from every inventory slot with no model data, so only the entry for the
    // new item carries data.
    Entry[] entries = Inventory.instance.slots.all();
    this.cachedItems = new EquipData[entries.length];
    this.cachedModels = new byte[entries.length][][][];
    for (int i = 0; i < entries.length; i++)
    {
      this.cachedItems[i] = ((EquipData)entries[i].item);
      this.cachedModels[i] = null;
    }
    // Replace the entry of the same kind, or append a new one
    int found = 0;
    // Only the first slot of the same kind is replaced. For example, slots of kinds A, B and C
    // with a new item of kind D grow to four entries, and the last one holds modelData.
    for (int i = 0; i < this.cachedItems.length; i++)
      if (this.cachedItems[i].kind == equipData.kind)
      {
        this.cachedItems[i] = equipData;
        this.cachedModels[i] = this.modelData;
        found = 1;
        break;
      }
    if (found == 0)
    {
      EquipData[] grownItems = new EquipData[this.cachedItems.length + 1];
      byte[][][][] grownModels = new byte[grownItems.length][][][];
      System.arraycopy(this.cachedItems, 0, grownItems, 0, this.cachedItems.length);
      System.arraycopy(this.cachedModels, 0, grownModels, 0, this.cachedModels.length);
      grownItems[(grownItems.length - 1)] = equipData;
      grownModels[(grownModels.length - 1)] = this.modelData;
      this.cachedItems = grownItems;
      this.cachedModels = grownModels;
    }
    CraftJob.runScriptWithData(this.gameContext, this.cachedItems, this.cachedModels, 0, null);
  }

  public void setItem(EquipData item, int variant, String label, boolean fetch)
  {
    this.item = item;
    this.label = label;
    this.variant = variant;
    // Parts are released before the figure, and all references are dropped afterwards so dispose
    // cannot release them twice.
    if (this.model != null)
    {
      for (int i = 0; i < this.modelParts.length; i++)
        this.modelParts[i].release();
      this.model.release();
    }
    this.model = null;
    this.modelParts = null;
    // Clearing this also drops any earlier fetch result that has not yet been applied.
    this.pendingModel = null;
    // Only these five kinds get a model. Any other kind leaves model null, so nothing is drawn for
    // it, though offsets and lighting are still set.
    if ((item.kind == ItemKind.TYPE_A) || (item.kind == ItemKind.TYPE_B) || (item.kind == ItemKind.TYPE_C) || (item.kind == ItemKind.TYPE_D) || (item.kind == ItemKind.TYPE_E))
      if (fetch)
        try
        {
          Stats.instance.refresh();
          this.pendingModel = ServerApi.fetchModel(item);
        }
        catch (IOException e)
        {
          e.printStackTrace();
          // A failed fetch leaves pendingModel null, so getValue() reports ready even though no
          // model data arrived.
          Game.showMessage(Strings.get(462));
        }
      else
        loadModel(null);
    // Must follow the assignment of this.item, because applyTypeOffsets reads the grade from it.
    applyTypeOffsets(item);
    this.animTick = 0;
    if (!this.simplified)
      this.lighting.setIntensity(1.8F);
  }

  @Override
  protected void drawContent(Canvas2 canvas)
  {
    if ((this.pendingModel != null) && (this.pendingModel.data != null))
    {
      // modelData is set before cacheModel runs because cacheModel stores it. Clearing
      // pendingModel makes this block run once per fetch.
      this.modelData = this.pendingModel.data;
      loadModel(this.modelData);
      this.pendingModel = null;
      cacheModel(this.item);
    }
    int alpha = scaleByPhase(255);
    setAlpha(alpha);
    this.renderer.drawTo(this, canvas);
    CanvasDisplay display = (CanvasDisplay)canvas;
    display.setTransform(this.cameraMatrix);
    // For kinds C, D and E, once no fetch is pending, the game context figure is drawn in place of
    // the item model.
    if (((this.item.kind == ItemKind.TYPE_C) || (this.item.kind == ItemKind.TYPE_D) || (this.item.kind == ItemKind.TYPE_E)) && (getValue()))
    {
      InfoPainter.drawModelWithState(this.gameContext, this.gameContext.findAction("idel Normal"), Defaults.panelX, this.originY + CanvasUtil.scaleX(20), CanvasUtil.scaleX(256), CanvasUtil.scaleX(110), this.scale, this.angleZ, this.offsetX, this.offsetY, this.angleX, this.angleY, canvas, this.lighting);
    }
    else
    {
      float fade;
      if (this.model != null)
      {
        if (this.fadeTick < getDuration())
        {
          // The angle is integer degrees from 0 to 89. For example, with a duration of 300 and
          // fadeTick 150 the angle is 45, which gives about 180 and a scale of about 0.71.
          fade = (int)(255.0f * MathUtil.sinDeg(this.fadeTick * 90 / getDuration()));
          this.fadeTick += Game.frameStep;
        }
        else
        {
          // After the fade-in, the phase alpha drives the size, so the model shrinks as the panel
          // closes.
          fade = alpha;
        }
        float fadeScale = fade / 255.0f;
        // Order matters: push back one unit, apply the fade scale, rotate about X then Z then Y,
        // then offset and scale by 0.0101 times the per-kind scale.
        this.modelMatrix.setIdentity();
        this.modelMatrix.translate(0.0f, 0.0f, -1.0f);
        this.modelMatrix.scale(fadeScale, fadeScale, fadeScale);
        this.modelMatrix.rotate(1.0f, 0.0f, 0.0f, this.angleX);
        this.modelMatrix.rotate(0.0f, 0.0f, 1.0f, this.angleZ);
        this.modelMatrix.rotate(0.0f, 1.0f, 0.0f, this.angleY);
        this.modelMatrix.translate(this.offsetX, this.offsetY, 0.0f);
        this.modelMatrix.scale(0.0101f * this.scale, 0.0101f * this.scale, 0.0101f * this.scale);
        if (!this.simplified)
          display.setRenderState(this.lighting);
        display.draw(this.model, this.modelMatrix);
        display.flush();
        // Resets the render state so later drawing in the frame is unlit.
        display.setRenderState(null);
      }
    }
    if (this.animating)
    {
      // On the frame the tick equals the duration, the animation ends, lighting goes to zero and
      // state 12 is set; the effect is not drawn on that frame.
      if (this.animTick == this.effectDuration)
      {
        this.animating = false;
        if (!this.simplified)
          this.lighting.setIntensity(0.0f);
        setState(12, 0);
      }
      else
      {
        this.animTick += Game.frameStep;
        if (this.animTick > this.effectDuration)
          this.animTick = this.effectDuration;
        if (!this.simplified)
          this.lighting.setIntensity(1.8f - 1.8f * this.animTick / this.effectDuration);
      }
    }
    if ((this.animating) && (this.effect != null))
    {
      StatConverter.instance.playEffect(this.effect, display, this.effectMatrix, 100.0f, this.animTick);
      display.flush();
    }
    int x = Defaults.panelX + CanvasUtil.scaleX(4);
    int width = Screen.getWidth() - x;
    // The title slides in from the right edge: at full phase slideX equals x, and at zero phase it
    // equals the screen width.
    int slideX = width - scaleByPhase(width) + x;
    String title = this.label != null ? this.label : this.item.name;
    UiRenderer.drawTitleBar(title, slideX, this.originY + CanvasUtil.scaleX(4), Defaults.panelWidth - CanvasUtil.scaleX(8), this.font, canvas);
    if (this.debugOutline)
    {
      canvas.setColor(Canvas2.rgba(255, 0, 0, 95));
      canvas.fillRect(0, 0, Screen.getWidth(), Screen.getHeight());
    }
  }

  /**
   * Resets the tick so settle() stays false until the animation runs again.
   */
  @Override
  public void onDismiss()
  {
    this.animating = false;
    this.animTick = 0;
    super.onDismiss();
  }

  /**
   * True whenever no fetch is pending, including when none was ever started.
   */
  protected boolean getValue()
  {
    return this.pendingModel == null;
  }

  public void getIndex()
  {
    this.animating = true;
    this.animTick = 0;
  }

  @Override
  public void dispose()
  {
    super.dispose();
    if (this.model != null)
    {
      for (int i = 0; i < this.modelParts.length; i++)
        this.modelParts[i].release();
      this.model.release();
    }
    CraftJob.refreshStatus(this.gameContext);
    Game.flush();
  }

  public boolean settle()
  {
    // True only after a run reached effectDuration; before any run the tick is 0.
    return (!this.animating) && (this.animTick >= this.effectDuration);
  }

  public boolean dismiss()
  {
    return this.animating;
  }
}
