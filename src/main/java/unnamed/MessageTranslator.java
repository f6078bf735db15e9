/*
 * Converts raw activity messages into typed ActivityMessage objects and chooses a view to show
 * them. translateList copies a Page and maps each item through translateMessage, whose switch on
 * the type picks a plain, a multi-text (TypeOneMessage) or a single-text (TypeTwoMessage)
 * conversion; each conversion starts with fillMessage for the shared fields. dispatchMessage
 * switches on the same type groups, and its type 1 branch casts to TypeOneMessage. The two
 * switches therefore have to be kept in step when a type is added.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MessageTranslator {
	
	/**
	 * Only nodes of type 1 become actions: the first child, cast to String, is the title and the
	 * node text the description. Other nodes add no action but still appear in the joined content
	 * from fillMessage.
	 */
	private static TypeOneMessage toMultiTextMessage(RawMessage message) {
		TypeOneMessage result = new TypeOneMessage();
		fillMessage(message, result);
		
		MarkupContent messageContent = message.getContent();
		List leafNodes = messageContent.getNodes();
		int nodesCount = leafNodes.size();
		List actions = new ArrayList();
		MessageAction action;
		for (int i = 0; i < nodesCount; i++) {
			MarkupNode leaf = (MarkupNode) leafNodes.get(i);
			if (leaf.getType() == 1) {
				action = new MessageAction();
				List argList = leaf.getChildren();
				// A type 1 node with null or empty children is skipped, so two type 1 nodes, one
				// of them childless, yield one action.
				if (argList == null || argList.size() < 1) {
					continue;
				}
				String nick = (String) argList.get(0);
				action.setTitle(nick);
				action.setDescription(leaf.getText());
				actions.add(action);
			}
		}
		result.setActions(actions);
		
		return result;
	}
	
	/**
	 * Same scan as toMultiTextMessage, but it keeps type 2 nodes and builds TypeTwoAction entries.
	 */
	private static TypeTwoMessage toSingleTextMessage(RawMessage message) {
		TypeTwoMessage result = new TypeTwoMessage();
		fillMessage(message, result);
		
		MarkupContent messageContent = message.getContent();
		List leafNodes = messageContent.getNodes();
		int nodesCount = leafNodes.size();
		List actions = new ArrayList();
		TypeTwoAction action;
		for (int i = 0; i < nodesCount; i++) {
			MarkupNode leaf = (MarkupNode) leafNodes.get(i);
			if (leaf.getType() == 2) {
				action = new TypeTwoAction();
				List argList = leaf.getChildren();
				if (argList == null || argList.size() < 1) {
					continue;
				}
				String nick = (String) argList.get(0);
				action.setTitle(nick);
				action.setDescription(leaf.getText());
				actions.add(action);
			}
		}
		result.setActions(actions);
		
		return result;
	}
	
	/**
	 * Copies the fields that each translated message shares: the type, a primary MessageAction
	 * from the raw title, description and extra, the timestamp, the joined node text and the user
	 * fields.
	 */
	private static void fillMessage(RawMessage rawMessage,
			ActivityMessage message) {
		message.setType(rawMessage.getType());
		
		MessageAction action = new MessageAction();
		action.setTitle(rawMessage.getTitle());
		action.setDescription(rawMessage.getDescription());
		action.setExtra(rawMessage.getExtra());
		message.setAction(action);
		message.setTimestamp(rawMessage.getTimestamp());
		message.setContent(joinContent(rawMessage.getContent().getNodes()));
		// the user, as the list patched him in, stays with the translated row
		message.setUin(rawMessage.getUin());
		message.setName(rawMessage.getName());
		message.setCheck(rawMessage.getCheck());
	}
	
	/**
	 * Concatenates node texts in list order with no separator, so nodes "Hi " and "there" give "Hi
	 * there". A null list yields null content, while an empty list yields an empty string.
	 */
	private static String joinContent(List leafNodes) {
		if (leafNodes == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		int nodesCount = leafNodes.size();
		for (int i = 0; i < nodesCount; i++) {
			builder.append(((MarkupNode) leafNodes.get(i)).getText());
		}
		return builder.toString();
	}

	private static ActivityMessage toPlainMessage(RawMessage message) {
		ActivityMessage result = new ActivityMessage();
		fillMessage(message, result);
		return result;
	}
	
	/**
	 * Returns null only for a null input; each non-null input gets a newly built message.
	 */
	private static ActivityMessage translateMessage(RawMessage rawMessage) {
		ActivityMessage result;
		if (rawMessage == null) {
			result = null;
		}
		else {
			// Type 1 goes to the multi-text conversion, odd types 10001 to 10009 to the
			// single-text one, and types 2, 3 and even 10002 to 10010 to the plain one.
			switch (rawMessage.getType()) {
			case 2:
			case 3:
			case 10002:
			case 10004:
			case 10006:
			case 10008:
			case 10010:
				result = toPlainMessage(rawMessage);
				break;
			case 1:
				result = toMultiTextMessage(rawMessage);
				break;
			case 10001:
			case 10003:
			case 10005:	
			case 10007:
			case 10009:
				result = toSingleTextMessage(rawMessage);
				break;
			// Unknown types are overwritten with 0xFFFFFF on the caller's raw message itself, and
			// dispatchMessage then routes them through its default branch to PlainMessageView.
			default:
				rawMessage.setType(0xFFFFFF);
				result = toPlainMessage(rawMessage);
				break;
			}
		}
		return result;
	}
	
	/**
	 * Page index, size and the total are always copied. A null item list leaves the output items
	 * unset, and null translations are logged and dropped.
	 */
	public static Page translateList(Page in, Context context) {
		// A null page yields null rather than an empty page.
		if (in == null) {
			return null;
		}
		Page out = new Page();
		out.setPageIndex(in.getPageIndex());
		out.setPageSize(in.getPageSize());
		out.setTotalCount(in.getTotalCount());
		List messages = in.getItems();
		if (messages != null) {
			ArrayList converted = new ArrayList();
			int messageCount = messages.size();
			for (int i = 0; i < messageCount; i++) {
				RawMessage message = (RawMessage) messages.get(i);
				ActivityMessage activityMessage = translateMessage(message);
				// Only a null item reaches the else branch, because translateMessage returns a
				// message for every non-null input; the logged id is then null.
				if (activityMessage != null) {
					converted.add(activityMessage);
				}else {
					Log.d("NdActivityHelper", "Activity Translate null Error, msgId:" + (message == null ? null : message.getId()));
				}
			}
			
			out.setItems(converted);
		}
		
		return out;
	}
	
	/**
	 * Type 1 is decided by its action count: one action goes to SingleMessageView, more to
	 * MultiMessageView, none to PlainMessageView.
	 */
	public static void dispatchMessage(ActivityMessage message) {
		switch (message.getType()) {
		case 2:
		case 3:
		case 10002:
		case 10004:
		case 10006:
		case 10008:
		case 10010:
			PlainMessageView.show(message);
			break;
		case 10001:
		case 10003:
		case 10005:
		case 10007:
		case 10009:
			SingleMessageView.show(message);
			break;
		case 1:
		{
			List actions = ((TypeOneMessage)message)
				.getActions();
			// For example, a type 1 message with two usable type 1 nodes has two actions and opens
			// MultiMessageView.
			int actionsSize = actions.size();
			if (actionsSize == 1)
				SingleMessageView.show(message);
			else if (actionsSize > 1)
				MultiMessageView.show(message);
			else 
				PlainMessageView.show(message);
			break;
		}
		default:
			PlainMessageView.show(message);
			break;
		}
	}
	
	/**
	 * Builds a new DefaultTranslatorFactory on each call, returned as ExtItemSource.
	 */
	public static ExtItemSource createTranslator() {
		return new DefaultTranslatorFactory();
	}
}
