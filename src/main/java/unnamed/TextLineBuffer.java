/*
 * holds a fixed number of text lines in one char array, each line owning width slots, with
 * per-line length, flags, tag and prefix length kept in parallel arrays at the same index. addLine
 * stores a line, optionally as the suffix string, a colon and the text, cutting it where the
 * summed character widths pass width; when the buffer is full every array shifts down one line to
 * drop the oldest. getText and getSuffix split a stored line back at its colon, and the flags
 * choose its colour through colorForFlag. countWrappedLines reports how many rows the lines would
 * need at a given width.
 */
package unnamed;

public class TextLineBuffer {
	/**
	 * the colours returned by colorForFlag; WHITE_128 and WHITE_256 hold the same value as WHITE.
	 */
	public static final int WHITE=Graphics.rgb(255,255,255),YELLOW=Graphics.rgb(255,212,0),CYAN=Graphics.rgb(0,183,239),GREEN=Graphics.rgb(143,196,31),PINK=Graphics.rgb(245,78,150),ORANGE=Graphics.rgb(244,152,0),WHITE_128=Graphics.rgb(255,255,255),WHITE_256=Graphics.rgb(255,255,255),DEFAULT_COLOR=UiTheme.COLOR_RED;
	
	private int width;
	private int capacity;
	private char[] chars;
	/**
	 * lengths and prefixLengths are held as bytes.
	 */
	private byte[] lengths;
	private short[] flags;
	private int[] tags;
	/**
	 * -1 marks a line stored without a prefix.
	 */
	private byte[] prefixLengths;
	private int count;
	
	public TextLineBuffer(int width, int capacity) {
		this.width=width;
		this.capacity=capacity;
		chars=new char[width*capacity];
		lengths=new byte[capacity];
		flags=new short[capacity];
		tags=new int[capacity];
		prefixLengths = new byte[capacity];
		count=0;
	}
	
	/**
	 * only the exact values listed match, so a combination such as 3 falls to the default UiTheme
	 * white, while 2 gives YELLOW.
	 */
	public static int colorForFlag(int flag) {
		int color;
		switch(flag) {
		case 1:
			color=WHITE;
			break;
		case 2:
			color=YELLOW;
			break;
		case 4:
			color=CYAN;
			break;
		case 8:
			color=GREEN;
			break;
		case 16:
			color=PINK;
			break;
		case 32:
			color=ORANGE;
			break;
		case 128:
			color=WHITE_128;
			break;
		case 256:
			color=WHITE_256;
			break;
		case 512:
			color=DEFAULT_COLOR;
			break;
		default:
			color=UiTheme.COLOR_WHITE;
			break;
		}
		return color;
	}
	
	/**
	 * reads the raw slot; col is not checked against the line's stored length.
	 */
	public char charAt(int line, int col) {
		return chars[width*line+col];
	}
	
	public int getLineCount() {
		return count;
	}
	
	public int getLineLength(int i) {
		// lines at or past count report length 0.
		return i>=count?0:(int)lengths[i];
	}
	
	public void drawLine(int x, int y, int offset, int length,  Graphics graphics) {
		graphics.setColor(getColor(offset/width));
		graphics.drawChars(chars,x,y,offset,length);
	}
	
	public void drawLineColored(int x, int y, int offset, int length, Graphics graphics, int color) {
		graphics.setColor(color);
		graphics.drawChars(chars,x,y,offset,length);
	}
	
	public boolean addLine(String text, int flags, String suffix, int tag) {
		boolean scrolled=true;
		char[] prefixChars=null;
		char[] lineChars;
		// the string passed as suffix goes first, then a colon, then text.
		if(suffix!=null) {
			prefixChars=suffix.toCharArray();
			char[] textChars = text.toCharArray();
			lineChars = new char[prefixChars.length+1+textChars.length];
			System.arraycopy(prefixChars,0,lineChars,0,prefixChars.length);
			lineChars[prefixChars.length]=':';
			System.arraycopy(textChars,0,lineChars,prefixChars.length+1,textChars.length);
		} else {
			lineChars=text.toCharArray();
		}
		if(count>=capacity) {
			System.arraycopy(chars,width,chars,0,chars.length-width);
			System.arraycopy(lengths,1,lengths,0,lengths.length-1);
			System.arraycopy(this.flags,1,this.flags,0,this.flags.length-1);
			System.arraycopy(tags,1,tags,0,tags.length-1);
			System.arraycopy(prefixLengths,1,prefixLengths,0,prefixLengths.length-1);
			count--;
		} else {
			scrolled=false;
		}
		// characters are kept only while the running width stays within width, e.g. width 10 with
		// characters 3 wide keeps 3 (9), since the fourth would make 12; the rest is dropped here,
		// not wrapped.
		int lineWidth=0,fitCount=0;
		for(int i = 0; i<lineChars.length; i++) {
			lineWidth=lineWidth+CanvasUtil.charWidth(lineChars[i]);
			if(lineWidth>width) {
				break;
			}
			fitCount++;
		}
		System.arraycopy(lineChars,0,chars,count*width,fitCount);
		lengths[count]=(byte)fitCount;
		this.flags[count]=(short)flags;
		tags[count]=tag;
		if(prefixChars !=null) {
			prefixLengths[count]=(byte)prefixChars.length;
		} else {
			prefixLengths[count]=-1;
		}
		count++;
		return scrolled;
	}

	public int getWidth() {
		return width;
	}

	public int getTag(int i) {
		return tags[i];
	}
	
	/**
	 * each line whose flags share a bit with mask takes one row plus one more each time the next
	 * character would pass maxWidth, e.g. 7 characters 3 wide at maxWidth 10 break after the third
	 * and sixth for 3 rows; an empty line still counts 1.
	 */
	public int countWrappedLines(int maxWidth, int mask) {
		int wrapped=0;
		for(int line=0;line<count;line++) if((flags[line]&mask)!=0) {
			int lineWidth=0;
			for(int c=0;c<lengths[line];c++) {
				int charWidth=CanvasUtil.charWidth(chars[width*line+c]);
				if(lineWidth+charWidth>maxWidth) {
					wrapped++;
					lineWidth=0;
				}
				lineWidth+=charWidth;
			}
			wrapped++;
		}
		return wrapped;
	}

	/**
	 * returns the part before the colon, or an empty string when the line has no prefix (-1).
	 */
	public String getText(int i) {
		return new String(chars,width*i,Math.max(0,prefixLengths[i]));
	}

	public String getSuffix(int i) {
		// starts after the colon, or at 0 when there is no prefix; the min keeps the start inside
		// the stored characters when the cut fell within the prefix.
		int start=Math.min(prefixLengths[i]+1,lengths[i]);
		return new String(chars,width*i+start,lengths[i]-start);
	}

	public int getFlags(int i) {
		return flags[i];
	}

	public int getColor(int i) {
		return colorForFlag(flags[i]);
	}

	/**
	 * 0x380 holds the bits 128, 256 and 512, the last three flags that colorForFlag knows.
	 */
	public boolean hasHighlight(int i) {
		return (getFlags(i)&0x380)!=0;
	}
}
