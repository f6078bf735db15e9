/*
 * Keeps an ordered list of AccountRecord entries saved as JSON in a private app file. The
 * constructor loads the file once. Callers then change the list in memory through addEntry,
 * removeEntry and clearEntries, and must call save to write it back, because none of those methods
 * touch the file. The file holds an object whose "array" member lists each record's own JSON form.
 * Both load and save drop any I/O or JSON failure without reporting it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountHistory {
	private Vector entries;
	
	public AccountHistory(final Context context) {
		this.entries = new Vector(11);
		load(context);
	}
	/**
	 * Reads to the end of the stream and grows the buffer by 1024 bytes each time it fills. For
	 * example, 1500 bytes fill the first 1024, the buffer grows to 2048, the next read returns -1,
	 * and 1500 bytes are decoded as UTF-8.
	 */
	private static String readStream(final InputStream input) throws IOException {
		byte[] buffer = new byte[1024];
		int index = 0;
		int bytesRead = 0;
		
		while (true) {
			bytesRead = input.read(buffer, index, buffer.length - index);
			if (bytesRead == -1) {
				break;
			}
			
			index += bytesRead; 
			if (buffer.length == index) {
				byte[] temp = new byte[buffer.length + 1024];
				System.arraycopy(buffer, 0, temp, 0, buffer.length);
				buffer = temp;
			}
		}
		return new String(buffer, 0, index, "UTF-8");
	}
	/**
	 * A missing "array" member leaves the list unchanged. An element that is not an object throws
	 * JSONException, and records added before it stay in the list.
	 */
	private void parseEntries(final JSONObject root) throws JSONException {
		JSONArray array = root.optJSONArray("array");
		if (array != null) {
			for(int i = 0, count = array.length(); i < count; i++) {
				JSONObject node = array.getJSONObject(i);
				AccountRecord item = new AccountRecord(node);
				entries.add(item);
			}
		}
	}
	/**
	 * Clears the list first, so a missing or unreadable file yields an empty list. The finally
	 * block closes the stream even when reading fails.
	 */
	private void load(final Context context) {
		try {
			entries.clear();
			FileInputStream input = context.openFileInput("nd_pref_account_140211");
			String stream;
			try {
				stream = readStream(input);
			} finally {
				input.close();
			}
			JSONObject root = new JSONObject(stream);
			parseEntries(root);
		} catch(FileNotFoundException fnf) {
			
		} catch (IOException ioe) {
			
		} catch (JSONException jse) {
			
		}
	}
	private JSONObject toJson() throws JSONException {
		JSONArray array = new JSONArray();
		for(AccountRecord entry : (Vector<AccountRecord>)entries) {
			array.put(entry.toJson());
		}
		JSONObject root = new JSONObject();
		root.put("array", array);
		return root;
	}
	/**
	 * Returns the first record in list order whose getMatch gives non-null for text, or null when
	 * none does.
	 */
	public AccountRecord findEntry(final String text) {
		AccountRecord result = null;
		for(AccountRecord entry : (Vector<AccountRecord>)entries) {
			if (entry.getMatch(text) != null) {
				result = entry;
				break;
			}
		}
		return result;
	}
	/**
	 * Returns the live vector itself, so changes made through it alter this history and what save
	 * writes.
	 */
	public List getEntries() { return entries; }
	public void save(final Context context) {
		try {
			JSONObject root = toJson();
			String stream = root.toString();
			
			FileOutputStream output = context.openFileOutput("nd_pref_account_140211", Context.MODE_PRIVATE);
			try {
				output.write(stream.getBytes("UTF-8"));
			} finally {
				output.close();
			}
		} catch (FileNotFoundException e) {
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
		}
	}
	/**
	 * An empty or null uin adds nothing and returns false. Otherwise any record found for uin is
	 * removed and a new one goes to the front, so [A, B, C] with B added again becomes [B, A, C].
	 * A null password is stored as an empty string.
	 */
	public boolean addEntry(final String uin, final String password) {
		boolean added = false;
		if (!TextUtils.isEmpty(uin)) {
			added = true;
			final String value = (password != null) ? password : "";
			AccountRecord old = findEntry(uin);
			if (old != null) {
				entries.remove(old);
			}
			entries.add(0, new AccountRecord(uin, value));
		}
		return added;
	}
	/**
	 * Returns whether anything was removed.
	 */
	public boolean clearEntries() {
		final boolean changed = (entries.size() != 0);
		entries.clear();
		return changed;
	}
	public boolean removeEntry(final String uin) {
		AccountRecord record = findEntry(uin);
		if (record == null) {
			return false;
		}
		return entries.remove(record);
	}
}
