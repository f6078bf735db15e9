/*
 * Parses a simple tag markup into a flat list of nodes, each with an int type, a list of string
 * arguments and a text. parseSegments splits the input into parts, plainNode wraps untagged text
 * as type 0, and parseTag reads the type and arguments from a tag head and keeps the text after
 * it. isTagType reports whether a node's type is one of a fixed set of tag codes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MarkupNode {
  private static int defaultType = 0;
  private static int unsetType = -1;
  /**
   * A node has type -1 until a type is set; plain nodes use 0.
   */
  private int type = unsetType;
  private List children = new ArrayList();
  private String text = new String();

  // Splits the input on "</U>"; each "<Utype|arg|...>text" part becomes a tagged node,
  // any text before it a plain node.
  public static List parseSegments(String input) {
    List result = new ArrayList();
    // split drops trailing empty strings, so an input that ends in </U> adds no empty node at the
    // end.
    String[] segments = input.split("</U>");

    for(int i = 0; i < segments.length; i++) {
      int idx = segments[i].indexOf("<U");

      if(idx < 0) {
        result.add(plainNode(segments[i]));
      } else {
        String plain = segments[i].substring(0, idx);
        // The text before the tag is added even when it is empty, so a part that starts with <U
        // yields an empty plain node first.
        result.add(plainNode(plain));
        MarkupNode node = parseTag(segments[i].substring(idx));

        if(node != null) {
          result.add(node);
        }
      }
    }

    return result;
  }

  private static MarkupNode parseTag(String input) {
    MarkupNode node = null;
    int closeIndex = input.indexOf(">");

    if(closeIndex >= 0) {
      List tokens = new ArrayList();
      // The head starts after the two characters of <U, so <U1|a|b>Hi gives the head 1|a|b.
      String expr = input.substring("<U".length(), closeIndex);

      if(expr != null) {
        // Splitting on | turns 1|a|b into type 1 with children [a, b]; a head without | gives only
        // the type.
        String[] pieces = expr.trim().split("\\|");

        for(int i = 0; i < pieces.length; i++) {
          tokens.add(pieces[i]);
        }

        node = new MarkupNode();
        int tokCount = tokens.size();

        if(tokCount > 0) {
          // A non-numeric first token makes Integer.parseInt throw NumberFormatException, which is
          // caught neither here nor in parseSegments.
          node.setType(Integer.parseInt((String)tokens.get(0)));

          if(tokCount > 1) {
            List children = new ArrayList();
            children.addAll(tokens.subList(1, tokCount));
            node.setChildren(children);
          }

          String rem = input.substring(closeIndex + 1);

          // A tag whose text after > is blank returns null, so parseSegments leaves it out.
          if(rem != null && rem.trim().length() != 0) {
            node.setText(rem);
          } else {
            node = null;
          }
        } else {
          node = null;
        }
      }
    }

    return node;
  }

  private static MarkupNode plainNode(String plain) {
    MarkupNode node = new MarkupNode();
    node.setType(defaultType);
    node.setText(plain);
    return node;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setChildren(List children) {
    this.children = children;
  }

  public boolean isTagType() {
    boolean tag = false;
    // Only 1, 2, 4, 101, 102 and 103 count as tag types; 0 and -1 do not.
    switch(type) {
      case 1:
      case 2:
      case 4:
      case 101:
      case 102:
      case 103:
        tag = true;
        break;
    }

    return tag;
  }

  public List getChildren() {
    return children;
  }

  public String getText() {
    return text;
  }
}
