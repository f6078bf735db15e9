/*
 * One-line row that paints a title and, when showScore is set, a slash followed by a grade word
 * from text table 22 chosen by score band. The title is white only when the score is shown and
 * below 100, otherwise gray; the top grade is drawn in red, the others in sky blue.
 */
package unnamed;

public class RankEntry
  extends Component
{
  private String[][] grades = Text.getTable(22);
  public String title;
  public String description;
  public int score;
  public boolean showScore;
  
  public RankEntry(String title, String description, int score, boolean showScore)
  {
    this.title = title;
    this.description = description;
    this.score = score;
    this.showScore = showScore;
    // Width and padding are scaled, but the slash and grade x positions in paint are not.
    this.padding = CanvasUtil.scaleX(2);
    this.width = CanvasUtil.scaleX(178);
    this.height = UiTheme.font.getHeight();
    this.visible = true;
  }
  
  protected void paint(Graphics graphics)
  {
    graphics.translate(this.posX + this.padding, this.posY);
    if ((this.showScore) && (this.score < 100)) {
      graphics.setColor(UiTheme.COLOR_WHITE);
    } else {
      graphics.setColor(UiTheme.COLOR_GRAY);
    }
    CanvasUtil.drawTextLine(graphics, this.title, 0, 0);
    if (this.showScore)
    {
      CanvasUtil.drawTextLine(graphics, "/", 126, 0);
      String gradeText;
      int gradeColor = UiTheme.COLOR_SKY_BLUE;
      // Bands are ≤15, 16–40, 41–79 and ≥80; a score of 40 gives the second word, 80 gives the
      // fourth.
      if (this.score <= 15) {
        gradeText = this.grades[0][0];
      } else if (this.score <= 40) {
        gradeText = this.grades[0][1];
      } else if (this.score < 80) {
        gradeText = this.grades[0][2];
      } else {
        gradeText = this.grades[0][3];
        gradeColor = UiTheme.COLOR_RED;
      }
      graphics.setColor(gradeColor);
      CanvasUtil.drawTextLine(graphics, gradeText, 138, 0);
    }
    graphics.translate(-(this.posX + this.padding), -this.posY);
  }
}
