/*
 * Reads and writes single tags in the user-info XML by plain string search, without parsing: the
 * first opening tag and the first closing tag of a name bound its value. toXml serializes a
 * SubmitForm with XStream under an appInfo root, without reference markup.
 */
package unnamed;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

public class XmlUtil {
	public static String toXml(SubmitForm formBean) {
		XStream xstrem = new XStream(new DomDriver());
		xstrem.alias("appInfo", SubmitForm.class);
		xstrem.setMode(XStream.NO_REFERENCES);
		String xmlStr = xstrem.toXML(formBean);
		return xmlStr;
	}

	public static String getXmlTagValue(String xml, String tagName) {
		if (xml == null || xml.length() == 0) {
			return "";
		}
		// Start points just past "<tag>". For "<a><id>7</id></a>" and "id", indexOf gives 3, so
		// start = 3 + 2 + 2 = 7 and end = 8, and the value is "7".
		int start = xml.indexOf("<" + tagName + ">") + tagName.length() + 2;
		int end = xml.indexOf("</" + tagName + ">");
		String value = "";
		// The end must come after the start and leave room for the closing tag; otherwise "" is
		// returned.
		if (end > start && end <= xml.length() - tagName.length() - 2) {
			value = xml.substring(start, end);
		}
		return value;
	}

	public static String setXmlTagValue(String xml, String tagName, String tagValue){
		// Null or empty XML is returned as it is, so no tag is added.
		if (xml == null || xml.length() <= 0) {
			return xml;
		}
		int start = xml.indexOf("<" + tagName + ">");
		if (start >= 0) {
			start += tagName.length() + 2;
			int end = xml.indexOf("</" + tagName + ">");
			if (end > start && end <= xml.length() - tagName.length() - 2) {
				// Only the text between the tags is replaced; the tags themselves are kept.
				xml = xml.substring(0 , start) + tagValue + xml.substring(end);
			}
		} else {
			// tag not present yet: insert it before the last closing tag
			int end = xml.lastIndexOf("</");
			// When the XML has no closing tag at all, it is returned unchanged.
			if (end >= 0) {
				xml = xml.substring(0, end) + "<" + tagName + ">" + tagValue + "</" + tagName + ">" + xml.substring(end);
			}
		}
		return xml;
	}
	
}
