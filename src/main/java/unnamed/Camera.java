/*
 * Holds an orbit camera's state and turns it into a view matrix. The constructor loads camera
 * limits from a config file in the archive into GameConfig statics. updateView, unless frozen,
 * either places the position vector from yaw, pitch and distance, or in smooth mode derives those
 * three from the two vectors. It then runs lookAt, the HUD scaling and the pan translation on
 * viewMatrix, resets it to identity and multiplies it by matrix. moveForward moves the target
 * along the eye line. transformPoint applies matrix as a 3×4 affine transform.
 */
package unnamed;

public class Camera
{
  /**
   * Shared by all cameras; updateView changes it only on the lookAt retry path and restores it to
   * (0, 1, 0) in a finally block.
   */
  private static final Vector3 UP_VECTOR = new Vector3(0.0F, 1.0F, 0.0F);
  public float distance;
  public float yaw;
  public float pitch;
  public float panX;
  public float panY;
  public float zoom;
  public boolean frozen;
  public boolean smooth;
  public float targetYaw;
  public float targetPitch;
  public boolean shaking;
  public float moveSpeed;
  public float rotateSpeed;
  public float heightOffset;
  public float fov = 30.0F;
  public final Vector3 position = new Vector3();
  public final Vector3 target = new Vector3();
  public final Vector3 offset = new Vector3();
  public final Vector3 lookOffset = new Vector3();
  public boolean active = true;
  public final Matrix viewMatrix = new Matrix();
  public float[] matrix = new float[16];
  public float maxDistance = 10.0F;
  public float aspectRatio;
  
  public Camera()
  {
    try
    {
      // Values are parsed in order, so the first missing or malformed key leaves it and every
      // later GameConfig field unchanged; the stack trace is printed and construction continues.
      ConfigReader config = new ConfigReader(ArchiveFile.instance, "_sys/camera/config.txt");
      GameConfig.cameraDistance = Float.parseFloat(config.getValue("ROTATE_LIMIT_UP"));
      GameConfig.shakeRange = Float.parseFloat(config.getValue("ROTATE_LIMIT_DOWN"));
      GameConfig.fontSize = Float.parseFloat(config.getValue("ROTATE_SPEED"));
      GameConfig.lineWidth = Float.parseFloat(config.getValue("NEAR_LIMIT"));
      GameConfig.maxHp = Float.parseFloat(config.getValue("FAR_LIMIT"));
      GameConfig.alphaStep = Float.parseFloat(config.getValue("DISTANCE_HIEGHTMAP"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Fixed here and not read from the config.
    this.aspectRatio = 1.34F;
  }
  
  public void updateView() {
    try {
      // A frozen camera returns before viewMatrix is touched.
      if (this.frozen)
        return;
      if (!this.smooth)
      {
        Geometry.orbit(this.target, this.position, this.yaw, this.pitch, this.distance);
      }
      else
      {
        this.yaw = Geometry.turnToward(this.target, this.position, this.yaw);
        this.distance = Geometry.distance(this.target, this.position);
        this.pitch = Geometry.updatePitch(this.target, this.position, this.pitch);
      }
      try
      {
        // If lookAt throws, the shared up vector is adjusted using pitch and lookAt is retried
        // once. A second failure propagates to the outer catch, which reports lookAt_err with both
        // vectors.
        this.viewMatrix.lookAt(this.target, this.position, UP_VECTOR);
      }
      catch (Exception e)
      {
        Geometry.normalize(UP_VECTOR, this.pitch);
        try
        {
          this.viewMatrix.lookAt(this.target, this.position, UP_VECTOR);
        }
        finally
        {
          UP_VECTOR.set(0.0F, 1.0F, 0.0F);
        }
      }

      this.viewMatrix.setIdentity();

      if (Game.instance.getHudHeight() > 0)
      {
        // Float division: a 320 px screen with a 40 px HUD gives 320 / 280 ≈ 1.143 on x and y.
        float zoomScale = (float)Screen.getHeight() / (Screen.getHeight() - Game.instance.getHudHeight());
        this.viewMatrix.scale(zoomScale, zoomScale, 1.0F);
      }

      // Pan is measured in half-extents of the view at the current distance; halfWidth is
      // halfHeight scaled by the screen's width/height ratio.
      float halfHeight = this.distance * MathUtil.tan(this.fov / 2.0F);
      float halfWidth = Screen.getWidth() * halfHeight / Screen.getHeight();
      this.viewMatrix.translate(-halfWidth * this.panX, -halfHeight * this.panY, 0.0F);

      this.viewMatrix.setIdentity();
      this.viewMatrix.multiply(this.matrix);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Game.reportError(new String[] {"lookAt_err", VectorFormat.format(this.target), VectorFormat.format(this.position) });
    }
  }
  
  /**
   * Keeps position fixed and rescales the position-to-target vector by (d + dist) / d. With d = 10
   * and dist = -4 the ratio is 0.6, so the target ends up 6 units from the eye. A ratio of exactly
   * 0, when dist equals -d, is logged and throws.
   */
  public void moveForward(float dist)
  {
    float eyeX = this.position.getX();
    float eyeY = this.position.getY();
    float eyeZ = this.position.getZ();
    float fwdX = this.target.getX() - eyeX;
    float fwdY = this.target.getY() - eyeY;
    float fwdZ = this.target.getZ() - eyeZ;
    float totalDist = Geometry.distance(this.target, this.position);
    float ratio = (totalDist + dist) / totalDist;
    if (ratio == 0.0F)
    {
      System.out.println("Camera.frame_pos_dist_add()");
      Game.logEvent("frame_pos_dist_add");
      throw new RuntimeException();
    }
    this.target.set(eyeX + fwdX * ratio, eyeY + ratio * fwdY, eyeZ + ratio * fwdZ);
  }
  
  /**
   * Reads matrix as row-major and uses only its first 12 entries. All components of in are read
   * before out is set, so in and out may be the same vector.
   */
  public final void transformPoint(Vector3 out, Vector3 in)
  {
    float x = in.getX();
    float y = in.getY();
    float z = in.getZ();
    out.set(
      matrix[0] * x + matrix[1] * y + matrix[2] * z + matrix[3], 
      matrix[4] * x + matrix[5] * y + matrix[6] * z + matrix[7], 
      matrix[8] * x + matrix[9] * y + matrix[10] * z + matrix[11]);
  }

    // Read by the callers under these names.
    public static Camera main;
    public static float maxPitch;
}
