/*
 * Holds a row's display text and an optional attached value; neither constructor sets columns.
 */
package unnamed;

/**
 * リスト項目.
 */
public class ListItem{
	public Object value;
	public String text;
	public int[] columns;
	public ListItem(String text){
		this.text = text;
	}
	public ListItem(String text,Object value){
		this.text = text;
		this.value = value;
	}
}
